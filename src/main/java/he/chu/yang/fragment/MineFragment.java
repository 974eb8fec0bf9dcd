/*
 * Builds the personal page. initViews sets the top bar title and picks the ad-toggle icon from
 * AdSdkManager. A single click handler dispatches on view id to the feedback panel, the ad toggle,
 * the two policy pages and the ICP page. The feedback panel clAdvice slides in from the bottom. It
 * slides out when closed, or after a non-blank submission is confirmed, and in both cases etDes is
 * emptied. The toggle reads and writes its state only through AdSdkManager, which keeps the icon
 * in step with the stored value.
 */
package he.chu.yang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import he.chu.yang.activity.IcpActivity;
import he.chu.yang.activity.PrivacyActivity;
import he.chu.yang.ad.AdFragment;
import he.chu.yang.ad.AdSdkManager;

import maoni.nuanmo.xinmyre.R;

/**
 * 个人页（MineFragment）—— 展示反馈入口、用户协议、隐私政策、ICP 备案信息与个性化广告开关。
 *
 * <p>主要能力：
 * <ul>
 *   <li>顶部栏：标题「我的」。</li>
 *   <li>快捷功能区：意见反馈、用户协议、隐私政策、ICP 备案、个性化广告开关。</li>
 *   <li>个性化广告开关：读写开关状态，切换图标与 Toast。</li>
 *   <li>反馈面板：底部浮层输入框 + 提交校验 + 确定后收起面板。</li>
 * </ul>
 *
 * @see AdFragment
 * @see PrivacyActivity
 * @see IcpActivity
 * @see AdSdkManager
 */
public class MineFragment extends AdFragment {

    /* ====================== XML 注入的 View 引用 ====================== */

    /**
     * 顶部栏
     *
     * <p>显示标题「我的」，标题文本颜色设为黑色。
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * 反馈浮层根布局
     *
     * <p>内部包含输入框 {@link #etDes} 和提交按钮。
     * 点击「意见反馈」时通过动画从底部滑入显示。
     */
    @BindView(R.id.clAdvice)
    ConstraintLayout clAdvice;

    /**
     * 个性化广告开关图标
     *
     * <p>根据开关状态切换开关/关闭图标，点击时切换方法使用静态方法 {@link AdSdkManager#isNoticeEnabled()} 和
     * {@link AdSdkManager#setNoticeEnabled(boolean)}。
     */
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    /**
     * 反馈输入框
     *
     * <p>提交时检查是否为空，为空则弹出提示「请多写几个字呗~」，
     * 不为空则弹出提示「您的反馈已经提交...」，点击确定后清空内容并收起面板。
     */
    @BindView(R.id.etDes)
    EditText etDes;

    /* ====================== Fragment 生命周期 ====================== */

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    /**
     * 初始化视图组件
     *
     * <p>顶栏标题设为「我的」，标题颜色设为黑色，并根据个性化广告开关状态设置图标。
     */
    @Override
    protected void initViews() {
        topBar.setTitle("我的").setTextColor(Color.BLACK);
        // 根据开关状态设置图标
        if (AdSdkManager.isNoticeEnabled()) {
            // The icon is chosen from the stored state each time the view is built, so it matches
            // after the page is recreated.
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
    }

    /* ====================== 事件监听 ====================== */

    /**
     * 通用按钮点击入口
     *
     * <p>通过 @OnClick 注解绑定到所有可点击的按钮，
     * 分发到具体的功能方法。
     *
     * @param view 被点击的控件 View
     */
    @OnClick
    public void viewClick(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.qib_advice:
                // 意见反馈：显示底部反馈面板
                showAdvicePanel(clAdvice);
                break;
            case R.id.qib_user_notice:
                // 个性化广告开关：切换开关状态
                if (AdSdkManager.isNoticeEnabled()) {
                    // The icon is switched to the new state and then the manager is updated, e.g.
                    // enabled becomes the close icon plus setNoticeEnabled(false) and the "closed"
                    // toast.
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkManager.setNoticeEnabled(false);
                    Toast.makeText(activity, "个性化广告已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkManager.setNoticeEnabled(true);
                    Toast.makeText(activity, "个性化广告已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qib_close:
                // 取消反馈：清空输入框并收起面板
                etDes.setText("");
                // The text is cleared first, then the panel slides out, so reopening shows an
                // empty box.
                hideAdvicePanel(clAdvice);
                break;
            // Input is trimmed, so whitespace alone counts as empty; only a non-blank entry gets
            // the dialog whose confirm button clears the text and closes the panel, while the
            // empty case leaves both as they are.
            case R.id.qib_submit:
                // 提交反馈：校验输入框是否为空
                if (etDes.getText().toString().trim().isEmpty()) {
                    // 输入框为空：提示用户多写几个字
                    new QMUIDialog.MessageDialogBuilder(activity)
                            .setMessage("请多写几个字呗~")
                            .addAction("确定", (dialog, which) -> dialog.dismiss())
                            .show();
                } else {
                    // 输入框不为空：提示反馈已提交
                    new QMUIDialog.MessageDialogBuilder(activity)
                            .setMessage("您的反馈已经提交，我们会尽快查看，谢谢您的反馈！")
                            .addAction("确定", (dialog, which) -> onFeedbackConfirmed(dialog, which))
                            .show();
                }
                break;
            // The agreement and privacy entries both open PrivacyActivity and differ only by the
            // argument 1 or 0.
            case R.id.qib_user:
                // 用户协议：跳转到隐私页面
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.qib_private:
                // 隐私政策：跳转到隐私页面
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.tv_icp:
                // ICP 备案：跳转 IcpActivity
                startActivity(new Intent(context, IcpActivity.class));
                break;
        }
    }

    /* ====================== 私有辅助方法 ====================== */

    /**
     * 显示反馈面板：从底部向上滑入，动画结束时设为可见。
     * @param view 需要显示的面板
     */
    private void showAdvicePanel(View view) {
        // Slides in over 500 ms from bottom to top, and visibility is set to VISIBLE in
        // onAnimationEnd.
        QMUIViewHelper.slideIn(view, 500, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束时设置为可见
                view.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        }, true, QMUIDirection.BOTTOM_TO_TOP);
    }


    /**
     * 隐藏反馈面板：从上向下滑出。
     * @param view 需要隐藏的面板
     */
    private void hideAdvicePanel(View view) {
        // Slides out over 200 ms, faster than the 500 ms slide-in; the listener does nothing.
        QMUIViewHelper.slideOut(view, 200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
        }, true, QMUIDirection.TOP_TO_BOTTOM);
    }

    /**
     * 反馈提交确认回调
     *
     * <p>点击确定后：收起面板，清空输入框，关闭对话框。
     *
     * @param dialog 反馈提交成功提示框
     * @param which  点击按钮的编号
     */
    private void onFeedbackConfirmed(QMUIDialog dialog, int which) {
        // 收起反馈面板
        hideAdvicePanel(clAdvice);
        // 清空输入框
        etDes.setText("");
        // 关闭对话框
        dialog.dismiss();
    }
}
