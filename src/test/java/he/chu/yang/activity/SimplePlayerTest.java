/*
 * Runs the video player screen through one whole session: it allows media, starts the screen on an
 * empty temp file passed as the "rawId" extra, and waits until the player reports playing. The
 * title must show both in the top bar and inside the player's own controls. The first back press
 * must only leave the full screen that the player's 全屏 control entered, with playback going on.
 * The second must finish the screen.
 */
package he.chu.yang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import he.chu.yang.TestSupport;

import java.io.File;

import maoni.nuanmo.xinmyre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The video player screen, its full screen and back. */
@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {

    @Test
    public void playsTheVideoAndBackLeavesFullScreenThenCloses() throws Exception {
        // Called before the screen is built, so whatever it allows is in place when the player
        // starts.
        TestSupport.allowMedia();
        File video = File.createTempFile("cat", ".mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class)
                .putExtra("title", "小猫洗澡").putExtra("rawId", video.getPath());
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        SimplePlayer activity = controller.get();
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        TestSupport.idleUntil(player::isPlaying);
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        assertEquals("小猫洗澡", topBar.getTitleView().getText().toString());
        // The player's controls show the same title as the top bar, so the extra reaches both.
        assertNotNull(TestSupport.findText(player, "小猫洗澡"));

        TestSupport.findText(player, "全屏").performClick();
        assertTrue(player.isFullScreen());
        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(activity.isFinishing());
        assertTrue(player.isPlaying());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Finishing alone is not checked for playback; only after the lifecycle runs down to
        // destroy must the player have stopped.
        controller.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }
}
