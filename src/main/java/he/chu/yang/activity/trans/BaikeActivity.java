/*
 * Displays a block of encyclopedia text passed as the "Content" intent extra. Callers go through
 * the static launcher, whose start ignores a null context and forwards the text through Anko's
 * activity starter. initData closes the screen at once if the text is null or empty. Views are
 * fetched through getViewById, which caches each found view by id.
 */
package he.chu.yang.activity.trans;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;

import he.chu.yang.R;
import he.chu.yang.ad.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 百科
 */
public final class BaikeActivity extends BaseActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Single shared instance; the private constructor of Launcher prevents others from being
     * created elsewhere.
     */
    public static final Launcher launcher = new Launcher();
    private static final void onBackClick(BaikeActivity activity, View view) {
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_baike;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) getViewById(R.id.topBar)).addLeftBackImageButton().setOnClickListener(view -> onBackClick(this, view));

        String content = getIntent().getStringExtra("Content");
        boolean empty = content == null || content.length() == 0;
        if (empty) {
            finish();
        } else {
            ((TextView) getViewById(R.id.tv_content)).setText(content);
        }

    }

    public static final class Launcher {
        private Launcher() {
        }
        public final void start(Context context, String content) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, BaikeActivity.class, new Pair[]{TuplesKt.to("Content", content)});
            }
        }
    }

    /**
     * Only non-null results are cached, so an id absent from the layout is looked up again on
     * every call.
     */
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
