package he.chu.yang.activity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.ad.BaseActivity;

import maoni.nuanmo.xinmyre.R;

/** The ICP record page: a top bar with back, and the record text from the layout's string. */
public class IcpActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icp;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("ICP备案");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
    }
}
