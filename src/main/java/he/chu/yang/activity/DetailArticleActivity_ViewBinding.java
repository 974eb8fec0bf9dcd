/*
 * Finds the top bar and the ProgressWebView by id in the given root and assigns them to
 * DetailArticleActivity. findRequiredViewAsType throws if either is absent or has the wrong type,
 * and unbind does nothing.
 */
package he.chu.yang.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.view.ProgressWebView;

import maoni.nuanmo.xinmyre.R;

public class DetailArticleActivity_ViewBinding implements Unbinder {
  public DetailArticleActivity_ViewBinding(DetailArticleActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() { }
}
