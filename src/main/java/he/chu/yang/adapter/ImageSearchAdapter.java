package he.chu.yang.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.f.d_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import he.chu.yang.entity.DataModel;

import maoni.nuanmo.xinmyre.R;

/**
 * Shows only the image of each DataModel. title and des are not bound in item_search_image.
 */
public class ImageSearchAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> implements d_2 {
    public ImageSearchAdapter() {
        super(R.layout.item_search_image);
    }

    @Override
    protected void i(BaseViewHolder helper, DataModel item) {
        Glide.with(p())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
    }
}
