/*
 * Binds one search result per row: a Glide image from img with ic_empty as the placeholder, plus
 * the title and des texts. Implementing LoadMoreModule lets BaseQuickAdapter add a load-more
 * footer for paging.
 */
package he.chu.yang.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import he.chu.yang.entity.DataModel;

import maoni.nuanmo.xinmyre.R;

public class SearchAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> implements LoadMoreModule {
    public SearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.getView(R.id.img));


        helper.setText(R.id.title, item.title);
        helper.setText(R.id.des, item.des);
    }


}
