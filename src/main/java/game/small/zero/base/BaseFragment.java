/*
 * Base for QMUI fragments. It inflates the layout from getLayoutId, binds ButterKnife views and
 * calls initViews each time a view is created. onFirstViewCreated runs only once per instance. A
 * result with request code 1025 triggers turnSystemPermissionBack. On destroy, the fragment leaves
 * EventBus and cancels its dialogs.
 */
package game.small.zero.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {
    private QMUITipDialog dialog;

    private boolean needsInit = true;

    private QMUITipDialog progressDialog;

    protected FragmentActivity activity;

    protected abstract int getLayoutId();

    protected void onFirstViewCreated() {
    }

    protected void initViews() {
    }

    @Override
    protected View onCreateView() {
        // Stored for subclasses before inflation, because the inflater is taken from this
        // activity.
        activity = getActivity();
        getContext();
        View rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        // Binding comes before initViews, so subclasses find their bound views filled in.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }


    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // one-time initialization on the first view creation only
        if (needsInit) {
            onFirstViewCreated();
            // The flag lives on the instance, so a recreated view on the same fragment skips
            // onFirstViewCreated.
            needsInit = false;
        }
    }

    /**
     * Hook for subclasses; by default it only prints.
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1025) {
            turnSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        // Checking first lets fragments that never registered skip unregister.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();

        if (progressDialog != null) {
            progressDialog.cancel();
            // Cleared so the destroyed fragment no longer holds the dialog.
            progressDialog = null;

        }
        if (dialog != null){
            dialog.cancel();
            dialog = null;
        }


    }

}
