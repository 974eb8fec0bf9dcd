/*
 * Finds the top bar and the ProgressWebView by id in the given root and assigns them to
 * DetailGeneralActivity. findRequiredViewAsType throws if either is missing or has another type,
 * and unbind is empty.
 */
package he.chu.yang.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.view.ProgressWebView;

import maoni.nuanmo.xinmyre.R;

public class DetailGeneralActivity_ViewBinding implements Unbinder {
  public DetailGeneralActivity_ViewBinding(DetailGeneralActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() { }
}
