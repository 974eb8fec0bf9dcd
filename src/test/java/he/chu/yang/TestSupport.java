package he.chu.yang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

import standin.server.StandInServer;

/** Shared test helpers: waiting on async work, finding text, the stand-in server, media playback. */
public final class TestSupport {

    private static String baseUrl;

    private TestSupport() {
    }

    /**
     * Runs the main looper, moving its clock on 50 ms a turn, until the condition holds; fails
     * after 400 turns (20 s of app time, several seconds of real time for worker threads).
     */
    public static void idleUntil(BooleanSupplier condition) {
        for (int turn = 0; !condition.getAsBoolean(); turn++) {
            if (turn == 400) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The view in root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the stand-in server once on a free port and points the app's base URL at it. */
    public static synchronized String startServer() {
        if (baseUrl == null) {
            try {
                baseUrl = "http://127.0.0.1:" + StandInServer.start(0).getAddress().getPort() + "/";
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(rxhttp.wrapper.param.RxHttp.BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Points the app's base URL at a port where no server listens. */
    public static void stopServer() {
        System.setProperty(rxhttp.wrapper.param.RxHttp.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
    }

    /** Lets Robolectric's MediaPlayer take any source, as a one-second clip. */
    public static void allowMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
