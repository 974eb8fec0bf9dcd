package he.chu.yang.adapter;

import android.widget.ImageView;

import com.chad.library.a.a.f.d_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import he.chu.yang.entity.DataModel;

import maoni.nuanmo.xinmyre.R;

/**
 * Shows only the image of each DataModel. title and des are not bound in item_search_image.
 */
public class ImageSearchAdapter extends com.chad.library.a.a.a<DataModel, BaseViewHolder> implements d_2 {
    public ImageSearchAdapter() {
        super(R.layout.item_search_image);
    }

    @Override
    protected void i(BaseViewHolder helper, DataModel item) {
        com.bumptech.glide.b.u(p())
                .s(item.img)
                .U(R.mipmap.ic_empty)
                .t0((ImageView) helper.findView(R.id.img));
    }
}
