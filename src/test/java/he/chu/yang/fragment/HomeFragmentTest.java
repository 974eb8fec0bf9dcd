/*
 * Drives the home tab of a fully set-up MainActivity with synthetic touches and a hand-advanced
 * main looper clock. This lets each test check the timing of recording, translation and toasts to
 * a tenth of a second. setUp takes the view of the first fragment in the manager and its list.
 * Each test then grants or withholds the record permission, presses qib3 or qib4 with touch or
 * hold, and moves the clock with pass. It then reads the masks, the latest toast and the list
 * adapter. Every wait is an explicit pass call, so each check sees the state at a known clock
 * time.
 */
package he.chu.yang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import he.chu.yang.MainActivity;
import he.chu.yang.TestSupport;
import he.chu.yang.activity.PayActivity;
import he.chu.yang.activity.PuzzleGameActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import maoni.nuanmo.xinmyre.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab in the running main screen: the cat translator and its shortcuts. The
 * fragment package is instrumented so that its System.currentTimeMillis follows the looper clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "he.chu.yang.fragment")
public class HomeFragmentTest {

    private MainActivity main;
    private View home;
    private RecyclerView rv;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes fragment 0 as the home tab, so the tests rely on it being the first fragment the
        // set-up activity adds.
        home = main.getSupportFragmentManager().getFragments().get(0).getView();
        rv = home.findViewById(R.id.rv);
    }

    private void grant() {
        // Granted on the shadow application so the permission check passes and no request is made;
        // the permission test leaves this out to reach the request path.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private void pass(long millis) {
        // idleFor runs the main looper tasks that fall due within the span and moves the clock
        // forward by it. Per the class comment, this also moves the fragment's currentTimeMillis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(int id, int action) {
        // Down and up each take the uptime at the moment they are sent, so after a pass the up
        // event carries the later time.
        long now = SystemClock.uptimeMillis();
        home.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Holds a button for the given time and lets go. */
    private void hold(int id, long millis) {
        touch(id, MotionEvent.ACTION_DOWN);
        pass(millis);
        touch(id, MotionEvent.ACTION_UP);
    }

    private int visibility(int id) {
        return home.findViewById(id).getVisibility();
    }

    private Set<String> catNames() throws Exception {
        try (InputStream in = main.getAssets().open("json/cat.json")) {
            JSONArray list = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Set<String> names = new HashSet<>();
            for (int i = 0; i < list.length(); i++) {
                names.add(list.getJSONObject(i).getString("soundName"));
            }
            return names;
        }
    }

    @Test
    public void heldRecordingAddsOneCatBubbleThatPlays() throws Exception {
        grant();
        // Only the down event is sent here, so the recording is still running when the mask and
        // the timer are read.
        touch(R.id.qib3, MotionEvent.ACTION_DOWN);
        pass(3100);
        assertEquals(View.VISIBLE, visibility(R.id.recording_mask));
        // After 3100 ms held, the timer reads 3s.
        assertEquals("3s", ((TextView) home.findViewById(R.id.tv_recording_time)).getText().toString());
        touch(R.id.qib3, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, visibility(R.id.recording_mask));
        assertEquals(View.VISIBLE, visibility(R.id.loading_mask));

        // The result arrives between 1900 and 2100 ms after release: there are no rows at 1900 and
        // one row at 2100.
        pass(1900);
        assertEquals(0, rv.getAdapter().getItemCount());
        pass(200);
        assertEquals(View.GONE, visibility(R.id.loading_mask));
        assertEquals(1, rv.getAdapter().getItemCount());
        // View type 0 is the row that qib3 produces; catButtonGivesAPetRow shows that qib4 gives
        // type 1.
        assertEquals(0, rv.getAdapter().getItemViewType(0));
        View row = rv.getLayoutManager().findViewByPosition(0);
        // The row's text must be one of the soundName values in the cat.json asset, as read by
        // catNames.
        assertTrue(catNames().contains(((TextView) row.findViewById(R.id.text)).getText().toString()));

        TestSupport.allowMedia();
        row.findViewById(R.id.audio_play).performClick();
        pass(100);
        // Reads the adapter's private field named player by reflection, so renaming that field
        // breaks this check.
        Field player = rv.getAdapter().getClass().getDeclaredField("player");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(rv.getAdapter())).isPlaying());
    }

    @Test
    public void holdUnderThreeSecondsAddsNothing() {
        grant();
        // 2900 ms is too short. A 3000 ms hold is accepted in catButtonGivesAPetRow, so the limit
        // lies between the two and 3000 passes.
        hold(R.id.qib3, 2900);
        assertEquals("录音时间太短，请至少录制3秒", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.loading_mask));
        // A further 3000 ms is longer than the 2100 ms in which a real result appears, so an empty
        // list here means none is coming.
        pass(3000);
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void catButtonGivesAPetRow() {
        grant();
        hold(R.id.qib4, 3000);
        pass(2000);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, rv.getAdapter().getItemViewType(0));
    }

    @Test
    public void pressWhileTranslatingIsRefused() {
        grant();
        hold(R.id.qib3, 3000);
        // qib4 is pressed while the qib3 translation is still loading.
        touch(R.id.qib4, MotionEvent.ACTION_DOWN);
        assertEquals("请等待翻译完成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.recording_mask));
        pass(3000);
        touch(R.id.qib4, MotionEvent.ACTION_UP);
        // A single row of type 0 after the release and wait shows that only the first press was
        // translated.
        pass(3000);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(0, rv.getAdapter().getItemViewType(0));
    }

    @Test
    public void withoutPermissionItIsRequestedAndTheAnswerIsShown() {
        // No grant is made here, so the press asks for RECORD_AUDIO instead of recording.
        touch(R.id.qib3, MotionEvent.ACTION_DOWN);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        assertEquals(View.GONE, visibility(R.id.recording_mask));

        // The answer is fed straight into the activity with request code 100, once granted and
        // once denied, and the toast for each is checked.
        main.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("权限已授予，请长按按钮", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要录音权限才能使用此功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortcutsOpenBookkeepingAndPuzzle() {
        home.findViewById(R.id.qib1).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // start from qib2.
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.qib2).performClick();
        assertEquals(PuzzleGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
