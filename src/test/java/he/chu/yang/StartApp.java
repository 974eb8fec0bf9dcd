/*
 * Drives the app's start as one Robolectric run and prints what each screen shows instead of
 * asserting. It starts the local server, builds StartActivity from a launcher intent and clicks
 * btn_yes if a consent dialog is showing. It then builds each next screen from the intent the
 * previous one started: LauncherActivity, waited on until it finishes, then MainActivity. For each
 * screen, print and printTexts walk the decor view's tree.
 */
package he.chu.yang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import he.chu.yang.activity.LauncherActivity;
import he.chu.yang.activity.StartActivity;

import java.time.Duration;

import maoni.nuanmo.xinmyre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the stand-in server, launches the app as the launcher
 * does, agrees to the consent and follows it to the main screen, printing what each screen shows.
 * An example run, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // startServer starts the server only on its first call but sets the base URL property on
        // every call, so the printed URL is the one the app uses.
        System.out.println("stand-in server: " + TestSupport.startServer());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("maoni.nuanmo.xinmyre", StartActivity.class.getName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        print("StartActivity", start.getWindow().getDecorView());
        // The click is guarded because a launch with consent already kept shows no dialog and goes
        // straight on by itself.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            print("consent dialog", consent.getWindow().getDecorView());
            System.out.println("-> tap 同意");
            consent.findViewById(R.id.btn_yes).performClick();
        }
        // The intent StartActivity started is taken from its shadow and used to build
        // LauncherActivity, so anything it carries passes through as in the app.
        Activity launcherScreen = Robolectric.buildActivity(LauncherActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        print("LauncherActivity", launcherScreen.getWindow().getDecorView());
        // LauncherActivity's work finishes off the main looper's clock, so the looper is advanced
        // until the activity finishes itself; idleUntil fails after 400 turns.
        TestSupport.idleUntil(launcherScreen::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcherScreen).getNextStartedActivity()).setup().get();
        int[] tabs = {R.id.tab_home, R.id.tab_language, R.id.tab_encyclopedia, R.id.tab_mine};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // The 100 ms lets work the click queued on the main looper run before the tree is
            // printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            print("MainActivity, tab " + ((TextView) main.findViewById(tab)).getText(), main.getWindow().getDecorView());
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root, "  ");
    }

    private static void printTexts(View view, String indent) {
        // A hidden or gone view is skipped with its whole subtree, so views of tabs not on screen
        // are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is checked before QMUIQQFaceView, so a view that is a TextView is always read
        // as one; any other view has no text and prints nothing.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        if (text != null && text.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
        }
        // Children are walked in index order with the same indent, so the output is a flat list,
        // not a nested one.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
