/*
 * Either shows the privacy dialog and waits for the user's answer, or forwards straight to
 * LauncherActivity when PrivacyDialog.showPrivacy returns false.
 */
package he.chu.yang.activity;

import android.content.Intent;

import he.chu.yang.base.BaseActivity;
import he.chu.yang.view.PrivacyDialog;

import maoni.nuanmo.xinmyre.R;

/*
    描述：启动页
    内容：需要时先显示隐私协议，再跳转到 LauncherActivity
*/
public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {

        // A true result means the dialog is up and its buttons own navigation; declining finishes
        // without opening LauncherActivity.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNoClick() {
                finish();
            }

            @Override
            public void onYesClick() {
                // 跳转主界面
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }
        })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
