/*
 * Expense category menu: tapping one of six buttons stores a category label and shows an ad; the
 * base class's onPostInit hook then posts a task that opens AccountActivity with that label as the
 * "type" extra and clears it.
 */
package he.chu.yang.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.ad.BaseAdActivity;

import maoni.nuanmo.xinmyre.R;

public class PayActivity extends BaseAdActivity {

    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Category chosen by the last click; null means no navigation is pending.
     */
    private String selectedCategory;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        topBar.setTitle("猫咪记账");
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        qib1.post(new Runnable() {
            @Override
            public void run() {
                // Only a recorded choice opens the account screen; the value is cleared either way
                // so one click opens it at most once.
                if (selectedCategory != null) {
                    Intent intent = new Intent(mContext, AccountActivity.class);
                    intent.putExtra("type", selectedCategory);
                    startActivity(intent);
                }
                selectedCategory = null;
            }
        });
    }

    @OnClick
    public void onClick(View view) {
        // Ids outside qib1 to qib6 leave the previous choice unchanged but still trigger the ad.
        switch (view.getId()) {
            case R.id.qib1:
                selectedCategory = "猫粮";
                break;
            case R.id.qib2:
                selectedCategory = "猫砂";
                break;
            case R.id.qib3:
                selectedCategory = "生活";
                break;
            case R.id.qib4:
                selectedCategory = "疫苗";
                break;
            case R.id.qib5:
                selectedCategory = "绝育";
                break;
            case R.id.qib6:
                selectedCategory = "其它";
                break;
        }
        showAd();
    }
}
