package he.chu.yang.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import maoni.nuanmo.xinmyre.R;

public class LogActivity_ViewBinding implements Unbinder {
  public LogActivity_ViewBinding(LogActivity target, View source) {
    // Ids must exist in activity_log with these view types.
    target.qibAdd = c_2.c(source, R.id.qib_add, "field 'qibAdd'", QMUIAlphaImageButton.class);
    // The "rv" id holds the record list that LogActivity fills from LitePal.
    target.rv = c_2.c(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.topBar = c_2.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }
}
