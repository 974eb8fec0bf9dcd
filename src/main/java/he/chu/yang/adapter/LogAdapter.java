/*
 * Shows each LogModel with a Glide-loaded image, its title and content, and a formatted date when
 * one is set.
 */
package he.chu.yang.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import he.chu.yang.entity.LogModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import maoni.nuanmo.xinmyre.R;

public class LogAdapter extends BaseQuickAdapter<LogModel, BaseViewHolder> {
    public LogAdapter() {
        super(R.layout.item_log);
    }

    /**
     * Formats as year-month-day followed by the short weekday name in the default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd E");
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("E");

    @Override
    protected void convert(BaseViewHolder helper, LogModel item) {
        Glide.with(getContext())
                .load(item.getImg())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.getView(R.id.img));

        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.title, item.getTitle());
        Date date = item.getDate();
        // Rows without a date skip formatting, because SimpleDateFormat.format throws on null.
        if (date != null) {
            helper.setText(R.id.date, dateFormat.format(date));
        }
    }


}
