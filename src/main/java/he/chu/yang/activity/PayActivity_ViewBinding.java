/*
 * Connects an inflated layout to PayActivity. It looks up six image buttons and the top bar,
 * stores qib1 and topBar in the activity's fields, and sends clicks on all six buttons to the
 * activity's single onClick method, which must tell them apart by the clicked view. The
 * constructor does all the work, so it must run after the activity's content view exists. A
 * missing id makes the lookup fail at once rather than at the first use.
 */
package he.chu.yang.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import maoni.nuanmo.xinmyre.R;

public class PayActivity_ViewBinding implements Unbinder {
    public PayActivity_ViewBinding(final PayActivity payActivity, View view) {
        // The description string only feeds the error message raised when qib1 is absent from the
        // layout.
        View qib1View = Utils.findRequiredView(view, R.id.qib1, "field 'qib1' and method 'onClick'");
        payActivity.qib1 = Utils.castView(qib1View, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
        // Debouncing drops a click that arrives before the previous one has been handled, so a
        // fast double tap does not call onClick twice.
        qib1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payActivity.onClick(view);
            }
        });
        payActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // qib2 through qib6 get no field, only the listener, so the activity sees them solely as
        // the view argument of onClick.
        Utils.findRequiredView(view, R.id.qib2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payActivity.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.qib3, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payActivity.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.qib4, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payActivity.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.qib5, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payActivity.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.qib6, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payActivity.onClick(view);
            }
        });
    }

    /**
     * Nothing is cleared here, so the activity's fields and the button listeners stay set after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
