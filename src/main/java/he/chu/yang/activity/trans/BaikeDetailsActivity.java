/*
 * Shows one encyclopedia entry passed as a parcelable BaikeModel under the "MODEL" extra,
 * finishing immediately if it is missing. The entry's name titles the top bar, its image URL is
 * loaded by Glide into iv_img, and tv_content is rebuilt from the model's text fields. View
 * lookups go through an id-keyed cache that stores only views that were found.
 */
package he.chu.yang.activity.trans;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.R;
import he.chu.yang.ad.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import translate.recognize.lib.model.BaikeModel;

/**
 * 百科详情
 */
public final class BaikeDetailsActivity extends BaseActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private static final void onBackClick(BaikeDetailsActivity activity, View view) {
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_baike_details;
    }

    @Override
    protected void initData() {
        BaikeModel baikeModel = getIntent().getParcelableExtra("MODEL");
        if (baikeModel == null) {
            finish();
            return;
        }
        ((QMUITopBarLayout) getViewById(R.id.topBar)).setTitle(baikeModel.getName());
        ((QMUITopBarLayout) getViewById(R.id.topBar)).addLeftBackImageButton().setOnClickListener((view) -> onBackClick(this, view));
        // Glide.with(this) ties the image request to this activity's lifecycle.
        Glide.with(this).load(baikeModel.getImageUrl()).into((ImageView) getViewById(R.id.iv_img));
        ((TextView) getViewById(R.id.tv_content)).setText("");
        // Text order: getTag() and a newline when getTag() is non-empty, then getName(), then
        // getSuffix() with no separator, a blank line, getSummary(), a blank line, and getBody().
        CharSequence prefix = baikeModel.getTag();
        if (prefix != null && prefix.length() != 0) {
            ((TextView) getViewById(R.id.tv_content)).append(baikeModel.getTag() + "\n");
        }
        ((TextView) getViewById(R.id.tv_content)).append(baikeModel.getName());
        CharSequence suffix = baikeModel.getSuffix();
        if (suffix != null && suffix.length() != 0) {
            ((TextView) getViewById(R.id.tv_content)).append(baikeModel.getSuffix());
        }
        ((TextView) getViewById(R.id.tv_content)).append("\n\n" + baikeModel.getSummary() + "\n\n");
        ((TextView) getViewById(R.id.tv_content)).append(baikeModel.getBody());
    }

    public View getViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
