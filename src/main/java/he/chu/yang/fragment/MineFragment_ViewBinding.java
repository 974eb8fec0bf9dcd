/*
 * Wires MineFragment to its inflated view: four views are looked up and stored in the fragment's
 * fields, and seven clickable views get a DebouncingOnClickListener that forwards the tap to the
 * fragment's viewClick. unbind clears only the four stored fields; the listeners stay on the
 * views.
 */
package he.chu.yang.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import maoni.nuanmo.xinmyre.R;

/**
 * Binds MineFragment's views. Every id looked up here must exist in the layout, because
 * findRequiredView throws when one is missing.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the same fragment the constructor filled.
     */
    private MineFragment mineFragment;

    public MineFragment_ViewBinding(final MineFragment mineFragment, View view) {
        this.mineFragment = mineFragment;
        // The description string is only used in the exception message when the id is missing or
        // the view has another type.
        mineFragment.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        mineFragment.clAdvice = Utils.findRequiredViewAsType(view, R.id.clAdvice, "field 'clAdvice'", ConstraintLayout.class);
        mineFragment.etDes = Utils.findRequiredViewAsType(view, R.id.etDes, "field 'etDes'", EditText.class);
        // The switch icon is the only button also kept as a field. All buttons share viewClick,
        // which tells them apart by the clicked view's id.
        View noticeView = Utils.findRequiredView(view, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
        // The view found once above is reused for both the cast field and the listener, so the
        // field and the click target are the same view.
        mineFragment.qib_user_notice = Utils.castView(noticeView, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        // Debouncing ignores a second tap that comes before the first has been handled, so a quick
        // double tap reaches viewClick once.
        noticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        // Only a listener is attached here; these views have no field in the fragment, so unbind
        // has nothing to clear for them.
        Utils.findRequiredView(view, R.id.qib_advice, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.qib_close, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.qib_submit, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.qib_user, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.qib_private, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.tv_icp, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
    }

    /** Clears the injected fields, so the fragment lets go of its old views. */
    @Override
    public void unbind() {
        mineFragment.topBar = null;
        mineFragment.clAdvice = null;
        mineFragment.etDes = null;
        mineFragment.qib_user_notice = null;
    }
}
