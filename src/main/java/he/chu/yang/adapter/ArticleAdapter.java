/*
 * Binds each ArticleModel to an item_article row, showing only its title.
 */
package he.chu.yang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import he.chu.yang.entity.ArticleModel;

import maoni.nuanmo.xinmyre.R;

/**
 * Article list row: the article's title.
 */
public class ArticleAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {
    public ArticleAdapter() {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleModel item) {
        // The row's title view gets the title field as it stands.
        helper.setText(R.id.title, item.title);
    }
}
