/*
 * Looks up the add button, list and top bar by id from the given root view and assigns them to
 * LogActivity's fields; findRequiredViewAsType fails if an id is missing or has another view type;
 * unbinding does nothing.
 */
package he.chu.yang.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import maoni.nuanmo.xinmyre.R;

public class LogActivity_ViewBinding implements Unbinder {
  public LogActivity_ViewBinding(LogActivity target, View source) {
    target.qibAdd = Utils.findRequiredViewAsType(source, R.id.qib_add, "field 'qibAdd'", QMUIAlphaImageButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
  }
}
