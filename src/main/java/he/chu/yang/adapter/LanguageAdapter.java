/*
 * Binds each DataModel's title into item_language. Implementing LoadMoreModule lets
 * BaseQuickAdapter attach its load-more footer.
 */
package he.chu.yang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import he.chu.yang.entity.DataModel;

import maoni.nuanmo.xinmyre.R;

public class LanguageAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> implements LoadMoreModule {
    public LanguageAdapter() {
        super(R.layout.item_language);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        helper.setText(R.id.title, item.title);
    }


}
