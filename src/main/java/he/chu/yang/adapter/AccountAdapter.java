/*
 * Draws each AccountModel as a row of three Glide-loaded images and six text fields.
 * BaseQuickAdapter inflates item_account and calls convert each time a row is bound, so every
 * field is set again on every bind.
 */
package he.chu.yang.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import he.chu.yang.entity.AccountModel;

import maoni.nuanmo.xinmyre.R;

public class AccountAdapter extends BaseQuickAdapter<AccountModel, BaseViewHolder> {
    public AccountAdapter() {
        super(R.layout.item_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountModel item) {
        // While an image loads, the placeholder replaces whatever picture the recycled row showed
        // before.
        Glide.with(getContext())
                .load(item.getImg1())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.getView(R.id.img1));

        Glide.with(getContext())
                .load(item.getImg2())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.getView(R.id.img2));

        Glide.with(getContext())
                .load(item.getImg3())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.getView(R.id.img3));

        helper.setText(R.id.add_name, item.getName());
        helper.setText(R.id.add_count, item.getCount());
        helper.setText(R.id.add_total, item.getTotal());
        helper.setText(R.id.add_buyTime, item.getBuyTime());
        helper.setText(R.id.add_passTime, item.getPassTime());
        helper.setText(R.id.add_expireTime, item.getExpireTime());
    }
}
