/*
 * Checks the app's start path in Robolectric: the consent dialog StartActivity shows and where
 * agreeing or refusing leads. It also checks how LauncherActivity applies the served
 * AdConfig.adMode or keeps it when the server is down, and how MainActivity switches and keeps its
 * tab fragments. launch sends the launcher intent the consent tests use. launcherReachesMain
 * resets adMode and waits for LauncherActivity to finish before reading where it went. Kept
 * consent carries over between launches within one test.
 */
package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import he.chu.yang.activity.LauncherActivity;
import he.chu.yang.ad.AdConfig;
import he.chu.yang.activity.StartActivity;
import he.chu.yang.fragment.EncyclopediaFragment;
import he.chu.yang.fragment.HomeFragment;
import he.chu.yang.fragment.LanguageFragment;
import he.chu.yang.fragment.MineFragment;

import maoni.nuanmo.xinmyre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: consent, remote config and splash, the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * setup takes the activity through create, start and resume, so the dialog or the next start
     * is already visible on return.
     */
    private StartActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("maoni.nuanmo.xinmyre", StartActivity.class.getName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    @Test
    public void consentIsAskedOnceAndKeptAcrossStarts() {
        StartActivity first = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        // Nothing is started while the dialog waits, so the next screen depends only on the
        // answer.
        assertNull(shadowOf(first).getNextStartedActivity());

        consent.findViewById(R.id.btn_yes).performClick();
        // One click both starts LauncherActivity and finishes StartActivity.
        assertEquals(LauncherActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // After reset, a null latest dialog means the second launch showed none at all, not that
        // the first one is still recorded.
        ShadowDialog.reset();
        StartActivity second = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingConsentClosesTheAppAndItAsksAgainNextTime() {
        StartActivity start = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(start.isFinishing());
        // Refusing finishes without starting anything and keeps no consent, so the next launch
        // shows the dialog again.
        assertNull(shadowOf(start).getNextStartedActivity());

        ShadowDialog.reset();
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private void launcherReachesMain() {
        // adMode is static and survives between tests, so it is set to 0 first; the callers then
        // tell a served value from the kept one: 2 with the server up, still 0 with it down.
        AdConfig.adMode = 0;
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity launcher = controller.get();
        // Waiting for LauncherActivity to finish, not a fixed time, lets the same check pass
        // whether the config request succeeds or fails.
        TestSupport.idleUntil(launcher::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherAppliesTheServedConfigAndReachesMain() {
        TestSupport.startServer();
        launcherReachesMain();
        assertEquals(2, AdConfig.adMode);
    }

    @Test
    public void launcherReachesMainWithTheConfigServerDown() {
        // stopServer points the base URL at a port with no server, so the config request fails and
        // LauncherActivity must still reach MainActivity.
        TestSupport.stopServer();
        launcherReachesMain();
        assertEquals(0, AdConfig.adMode);
    }

    @Test
    public void mainScreenSwitchesBetweenItsFourTabsAndKeepsThemWhenRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Class<?>[] expected = {HomeFragment.class, LanguageFragment.class, EncyclopediaFragment.class, MineFragment.class};
        int[] tabIds = {R.id.tab_home, R.id.tab_language, R.id.tab_encyclopedia, R.id.tab_mine};
        assertTrue(visibleTab(main) instanceof HomeFragment);
        // Tabs are clicked from last to first, so each click leaves a different tab; at the end
        // tab_home is selected and tab_mine is not.
        for (int i = tabIds.length - 1; i >= 0; i--) {
            TextView tab = main.findViewById(tabIds[i]);
            tab.performClick();
            assertTrue(expected[i].isInstance(visibleTab(main)));
            assertTrue(tab.isSelected());
        }
        assertFalse(main.findViewById(R.id.tab_mine).isSelected());

        // tab_encyclopedia is chosen before recreate so the check shows the selection is restored,
        // not reset to the home tab.
        main.findViewById(R.id.tab_encyclopedia).performClick();
        main = controller.recreate().get();
        assertTrue(visibleTab(main) instanceof EncyclopediaFragment);
        assertTrue(main.findViewById(R.id.tab_encyclopedia).isSelected());
        main.findViewById(R.id.tab_mine).performClick();
        assertTrue(visibleTab(main) instanceof MineFragment);
        // All four fragments were added before recreate, so a count of four after switching to
        // tab_mine shows restored fragments are reused, not added again.
        assertEquals("one fragment per tab", 4, main.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Returns the single visible fragment, fails if two are visible at once, and returns null if
     * none is.
     */
    private static Fragment visibleTab(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
