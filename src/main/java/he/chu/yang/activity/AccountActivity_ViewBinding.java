/*
 * Assigns AccountActivity's three view fields from the given root view by id.
 * findRequiredViewAsType throws if a view is missing or has another type. unbind is empty, so the
 * fields keep their references.
 */
package he.chu.yang.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import maoni.nuanmo.xinmyre.R;

public class AccountActivity_ViewBinding implements Unbinder {

    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", QMUIAlphaImageButton.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
