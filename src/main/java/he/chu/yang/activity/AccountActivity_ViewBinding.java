package he.chu.yang.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import maoni.nuanmo.xinmyre.R;

/**
 * Assigns AccountActivity's rv, add and topBar from views in source by id. Renaming a field, id or
 * view class means changing both files together.
 */
public class AccountActivity_ViewBinding implements Unbinder {

    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        target.rv = c_2.c(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.add = c_2.c(source, R.id.add, "field 'add'", QMUIAlphaImageButton.class);
        target.topBar = c_2.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

}
