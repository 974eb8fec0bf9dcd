/*
 * Shows each DataModel as a single image, loaded by Glide from img, with ic_empty displayed while
 * it loads. Implementing LoadMoreModule lets BaseQuickAdapter attach its load-more footer for
 * paging.
 */
package he.chu.yang.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import he.chu.yang.entity.DataModel;

import maoni.nuanmo.xinmyre.R;

public class ImageSearchAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> implements LoadMoreModule {
    public ImageSearchAdapter() {
        super(R.layout.item_search_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
    }
}
