package he.chu.yang.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the feature screens, on the app's base activity (layout, bound views, loading dialog).
 * The layout comes from getLayoutId (or getContentViewId). After the base's initViews and initData
 * it registers the screen on EventBus when it has @Subscribe methods, then runs init and initView.
 * refreshView runs each time the screen comes back into view after being stopped.
 */
public abstract class BaseActivity extends he.chu.yang.base.BaseActivity {

    /** How long a tip stays on screen, in milliseconds. */
    private static final long TIP_MILLIS = 1500;

    protected Context context;
    protected Context mContext;
    protected Activity mActivity;

    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return getContentViewId();
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void refreshView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = mContext = this;
        mActivity = this;
        super.onCreate(savedInstanceState);
        if (hasSubscribers()) {
            EventBus.getDefault().register(this);
        }
        init();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshView();
    }

    private boolean hasSubscribers() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /** What back does; a screen overrides it to take back first. */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    public void showErrorTip(View anchor, String text) {
        showTip(anchor, text, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    public void showNormalTip(View anchor, String text) {
        showTip(anchor, text, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    /** A tip that closes itself; the anchor view times it. */
    private void showTip(View anchor, String text, int iconType) {
        if (isFinishing()) {
            return;
        }
        QMUITipDialog tip = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(text)
                .create();
        tip.show();
        anchor.postDelayed(tip::dismiss, TIP_MILLIS);
    }

    /** The banner ad slot: the ad goes into the first container, the second is its frame. */
    protected void showBanner(FrameLayout container, FrameLayout frame) {
        AdSdkManager.showBanner(this, container, frame);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
