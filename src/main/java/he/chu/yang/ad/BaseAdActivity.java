package he.chu.yang.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A screen whose navigations go through an interstitial ad first: showAd() shows one when it is
 * due and ends in onPostInit(), where the screen goes on.
 */
public abstract class BaseAdActivity extends BaseActivity {

    /** Shortest time between two interstitials, in milliseconds; the remote config sets it. */
    public static int adDelayMillis = 60 * 1000;
    public static long lastAdShowTime = 0;
    public static long lastAdLoadTime = 0;
    /** True until the first interstitial after the splash was shown; it skips the delay. */
    public static boolean firstAd = true;

    protected void onPostInit() {
    }

    protected void showAd() {
        AdSdkManager.showInterstitial(this, this::onPostInit);
    }

    protected void showBannerAd(FrameLayout container, ViewGroup frame) {
        AdSdkManager.showBanner(this, container, frame);
    }

    protected void showTip(View anchor, String text) {
        showNormalTip(anchor, text);
    }
}
