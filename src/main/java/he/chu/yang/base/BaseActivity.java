/*
 * Sets up each subclass screen in a fixed order on create: the layout from getLayoutId, then
 * ButterKnife binding, then initViews and initData, so both hooks can already use bound views. It
 * keeps at most one loading dialog, replacing a shown one and dismissing it when the screen is
 * destroyed.
 */
package he.chu.yang.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of the start, launcher and policy screens: sets the layout, binds its views, then runs
 * initViews and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate; null before onCreate runs.
     */
    protected FragmentActivity activity;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    public void showLoading(String text) {
        // Dismisses the previous dialog first, so repeated calls never stack two dialogs.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still shown before the activity goes away.
        hideLoading();
        super.onDestroy();
    }
}
