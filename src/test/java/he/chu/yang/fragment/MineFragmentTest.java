/*
 * Checks the mine tab of MainActivity: the feedback panel and its two dialogs, the personalised-ad
 * switch and its stored state, and the links to the agreement, privacy and ICP pages. It also
 * checks the ICP page itself. openMine builds a new activity each time it is called and reassigns
 * main, so started-activity checks go to the latest screen. Clicks go through click, which idles
 * the looper for 300 ms after each one. A dialog is taken as the latest one shown and matched by
 * the text in its window.
 */
package he.chu.yang.fragment;

import static he.chu.yang.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import he.chu.yang.MainActivity;
import he.chu.yang.activity.IcpActivity;
import he.chu.yang.activity.PrivacyActivity;
import he.chu.yang.ad.AdSdkManager;

import java.time.Duration;

import maoni.nuanmo.xinmyre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab in the running main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity main;

    /** Starts the main screen and opens the mine tab; returns the tab's view. */
    private View openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // The tab is found by type rather than by index, because the manager also holds the home
        // tab's fragment.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MineFragment) {
                return tab.getView();
            }
        }
        // Reached only when clicking the tab left no MineFragment in the manager.
        throw new AssertionError("no mine tab");
    }

    /** Clicks and lets the debounce of the bound click handler pass. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static Dialog dialogSaying(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), message));
        return dialog;
    }

    private static int iconOf(View mine) {
        // Compares the resource the drawable was created from, so the check follows which mipmap
        // the code set rather than the pixels.
        return shadowOf(((ImageView) mine.findViewById(R.id.qib_user_notice)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void feedbackAsksForTextThenSubmitsAndClosesThePanel() {
        View mine = openMine();
        View panel = mine.findViewById(R.id.clAdvice);
        EditText text = mine.findViewById(R.id.etDes);
        assertEquals(View.GONE, panel.getVisibility());
        click(mine.findViewById(R.id.qib_advice));
        assertEquals(View.VISIBLE, panel.getVisibility());

        click(mine.findViewById(R.id.qib_submit));
        // Submitting with no text shows a dialog, and the panel stays open once that dialog is
        // dismissed.
        Dialog empty = dialogSaying("请多写几个字呗~");
        click(findText(empty.getWindow().getDecorView(), "确定"));
        assertFalse(empty.isShowing());
        assertEquals(View.VISIBLE, panel.getVisibility());

        text.setText("翻译很准");
        click(mine.findViewById(R.id.qib_submit));
        Dialog done = dialogSaying("您的反馈已经提交，我们会尽快查看，谢谢您的反馈！");
        click(findText(done.getWindow().getDecorView(), "确定"));
        assertFalse(done.isShowing());
        // A successful submit clears the text and hides the panel once its dialog is confirmed.
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void adSwitchFlipsAndIsKeptForTheNextStart() {
        View mine = openMine();
        assertEquals(R.mipmap.icon_set_notice_open, iconOf(mine));
        click(mine.findViewById(R.id.qib_user_notice));
        assertEquals(R.mipmap.icon_set_notice_close, iconOf(mine));
        assertEquals("个性化广告已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(AdSdkManager.isNoticeEnabled());

        // A new activity still shows the closed icon, so the switch is stored outside the activity
        // and read again at start.
        assertEquals(R.mipmap.icon_set_notice_close, iconOf(openMine()));
        // openMine builds a third activity here, and flipping the switch on it turns ads back on.
        click(openMine().findViewById(R.id.qib_user_notice));
        assertEquals("个性化广告已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(AdSdkManager.isNoticeEnabled());
    }

    @Test
    public void agreementPolicyAndIcpOpenTheirPages() {
        View mine = openMine();
        click(mine.findViewById(R.id.qib_user));
        Intent agreement = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the real values: 1 for the agreement
        // and 0 for the policy.
        assertEquals(1, agreement.getIntExtra("type", -1));
        click(mine.findViewById(R.id.qib_private));
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(0, policy.getIntExtra("type", -1));
        click(mine.findViewById(R.id.tv_icp));
        assertEquals(IcpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void icpPageShowsTheRecordAndGoesBack() {
        // Built directly rather than through the tab, so the page is checked on its own.
        IcpActivity icp = Robolectric.buildActivity(IcpActivity.class).setup().get();
        assertNotNull(findText(icp.getWindow().getDecorView(), icp.getString(R.string.icp_record)));
        // The back item of the QMUI top bar finishes the page.
        icp.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(icp.isFinishing());
    }
}
