/*
 * Shows a chosen or captured image and the list of recognition results for it. initView reads the
 * path extra, loads the image with Glide, wires the result list and a counter kept in shared
 * preferences, then runs LoadImageTask on a background thread. That task calls back through the
 * static onRecognizeSuccess and showError. Tapping a result opens BaikeActivity when it has a
 * description.
 */
package he.chu.yang.activity.trans;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.google.gson.Gson;

import he.chu.yang.R;
import he.chu.yang.adapter.RecognitionResultAdapter;
import he.chu.yang.ad.BaseActivity;
import he.chu.yang.entity.BaikeInfo;
import he.chu.yang.entity.RecognitionResult;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.concurrent.ThreadsKt;

import org.jetbrains.anko.internals.AnkoInternals;

import translate.recognize.lib.util.SpUtils;

public final class RecognitionActivity extends BaseActivity {
    /**
     * Other screens open this one through Companion.start, which puts the path under the
     * "PicturePath" key that initView reads.
     */
    public static final Companion Companion = new Companion();
    private RecognitionResultAdapter resultAdapter;

    private static final void onBackClick(RecognitionActivity activity, View it) {
        activity.finish();
    }

    private static final void onItemClick(RecognitionActivity activity, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Items without baike_info, or whose description is null or empty, do nothing when tapped.
        BaikeInfo baike_info = activity.resultAdapter.getItem(position).getBaike_info();
        if (baike_info != null) {
            CharSequence description = baike_info.getDescription();
            if (!(description == null || description.length() == 0)) {
                BaikeActivity.launcher.start(activity, baike_info.getDescription());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return maoni.nuanmo.xinmyre.R.layout.activity_baidu_recognition;
    }

    @Override
    protected void initView() {
        String imagePath = getIntent().getStringExtra("PicturePath");

        // A missing or empty path closes the screen before any view is set up.
        if (imagePath == null || imagePath.length() == 0) {
            finish();
            return;
        }

        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("识别结果");
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener((View v) -> onBackClick(this, v));

        Glide.with(this)
                .load(imagePath)
                .into((ImageView) findCachedView(R.id.iv_recognition));

        resultAdapter = new RecognitionResultAdapter();
        resultAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(this, adapter, view, position));

        ((RecyclerView) findCachedView(R.id.recycler_recognition)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(R.id.recycler_recognition)).setAdapter(resultAdapter);

        // usage counter; no recognition is started once it reaches the limit
        SpUtils sp = new SpUtils(mActivity, "sp");
        // Starting from the default of 1, launches that read 1 through 4 write 2 through 5 and go
        // on to recognition. The launch that reads 5 calls clear and returns with the image shown
        // but no loading indicator and no recognition.
        int times = sp.getInt("times", 1);

        if (times >= 5) {
            sp.clear();
            return;
        } else {
            sp.putInt("times", times + 1);
        }

        showLoading("正在识别...");

        // Arguments are start=true, non-daemon, no class loader, no name and priority -1, which
        // leaves the priority unset. The thread runs LoadImageTask.invoke.
        ThreadsKt.thread(true, false, null, null, -1, new LoadImageTask(imagePath, this));
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view != null) return view;
        view = findViewById(id);
        if (view == null) return null;
        viewCache.put(id, view);
        return view;
    }

    /**
     * A null or empty result list, or a response that does not parse, shows a tip and leaves the
     * list as it is.
     */
    private final void showResult(String json) {
        try {
            // Gson parses into RecognitionResult; a malformed string throws and lands in the catch
            // below.
            RecognitionResult recognitionResult = new Gson().fromJson(json, RecognitionResult.class);

            if (recognitionResult.getResult() == null || recognitionResult.getResult().isEmpty()) {
                showNormalTip((QMUITopBarLayout) findCachedView(R.id.topBar), "未识别到相关结果");
                return;
            }

            Log.d("89757", "analysis: " + recognitionResult.getResult());
            // A non-empty result replaces the adapter's data entirely rather than appending to it.
            resultAdapter.setNewInstance(recognitionResult.getResult());
        } catch (Exception e) {
            e.printStackTrace();
            showNormalTip((QMUITopBarLayout) findCachedView(R.id.topBar), "未识别到相关结果");
        }
    }

    /**
     * Static bridges used by LoadImageTask's callbacks, which run on the UI thread.
     */
    public static final void showError(RecognitionActivity activity, View view, String message) {
        activity.showErrorTip(view, message);
    }

    public static final void onRecognizeSuccess(RecognitionActivity activity, String json) {
        activity.showResult(json);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String path) {
            // A null context starts nothing; otherwise the path travels as the "PicturePath"
            // extra.
            if (context != null) {
                AnkoInternals.internalStartActivity(context, RecognitionActivity.class, new Pair[]{TuplesKt.to("PicturePath", path)});
            }
        }
    }
}
