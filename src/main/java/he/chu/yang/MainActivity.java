package he.chu.yang;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import he.chu.yang.base.BaseActivity;
import he.chu.yang.fragment.EncyclopediaFragment;
import he.chu.yang.fragment.HomeFragment;
import he.chu.yang.fragment.LanguageFragment;
import he.chu.yang.fragment.MineFragment;

import maoni.nuanmo.xinmyre.R;

/**
 * The main screen: four tabs (translator, cat sounds, articles, mine) under one bar.
 */
public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_language, R.id.tab_encyclopedia, R.id.tab_mine};

    private final Fragment[] tabs = {new HomeFragment(), new LanguageFragment(), new EncyclopediaFragment(), new MineFragment()};
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        int shown = 0;
        for (int i = 0; i < TAB_IDS.length; i++) {
            int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(index));
            // After recreation the manager holds the restored tabs: use them, not second copies.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                tabs[i] = restored;
                if (!restored.isHidden()) {
                    shown = i;
                }
            }
        }
        showTab(shown);
    }

    /** The home tab asks for the record permission through this activity; hand it the answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        tabs[0].onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Shows one tab's fragment, adding it the first time, and marks its tab. */
    public void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != tabs[index] && tab.isAdded()) {
                transaction.hide(tab);
            }
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.fl_container, tabs[index], "tab" + index);
        }
        transaction.commitNow();
        current = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            View tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
        }
    }
}
