package he.chu.yang.adapter;

import com.chad.library.a.a.f.d_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import he.chu.yang.entity.DataModel;

import maoni.nuanmo.xinmyre.R;

/**
 * Each row shows only DataModel.title in item_language. Other fields are ignored.
 */
public class LanguageAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> implements d_2 {
    public LanguageAdapter() {
        super(R.layout.item_language);
    }

    @Override
    protected void i(BaseViewHolder helper, DataModel item) {
        helper.setText(R.id.title, item.title);
    }


}
