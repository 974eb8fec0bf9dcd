package he.chu.yang.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import he.chu.yang.App;

import java.util.List;

/**
 * Starts the ad SDK and fills the ad slots of the screens: banner, feed and the interstitial that
 * gates a navigation. Also keeps the personalised-ad switch across starts.
 */
public class AdSdkManager {

    private static final String PREFS = "ad_settings";
    private static final String KEY_NOTICE = "personal_ads";
    private static final String APP_ID = "5100001";

    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(App.getContext(), APP_ID, isNoticeEnabled(), callback);
    }

    public static boolean isReady() {
        return TTAdSdk.isReady();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The personalised-ad switch; on until the user turns it off. */
    public static boolean isNoticeEnabled() {
        return prefs().getBoolean(KEY_NOTICE, true);
    }

    public static void setNoticeEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_NOTICE, enabled).apply();
    }

    private static boolean adsOff(Activity activity) {
        return AdConfig.closeAd || !isReady() || activity == null || activity.isFinishing();
    }

    private static AdSlot expressSlot(Activity activity, String codeId, float heightDp) {
        return new AdSlot.Builder()
                .setCodeId(codeId.trim())
                .setExpressViewAcceptedSize(AdSizeUtils.getScreenWidthDp(activity), heightDp)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
    }

    /**
     * Shows an interstitial when ads are on and one is due (the first after the splash, or once
     * BaseAdActivity.adDelayMillis passed since the last), then runs onDone; with no ad it runs
     * onDone at once.
     */
    public static void showInterstitial(Activity activity, Runnable onDone) {
        long now = System.currentTimeMillis();
        if (adsOff(activity)
                || (!BaseAdActivity.firstAd && now - BaseAdActivity.lastAdShowTime < BaseAdActivity.adDelayMillis)) {
            onDone.run();
            return;
        }
        AdSlot slot = expressSlot(activity, AdConfig.getInterstitialCodeId(), 0);
        getAdManager().createAdNative(activity).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                onDone.run();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty() || activity.isFinishing()) {
                    onDone.run();
                    return;
                }
                BaseAdActivity.firstAd = false;
                BaseAdActivity.lastAdShowTime = System.currentTimeMillis();
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(ads.get(0).getExpressAdView());
                dialog.setOnDismissListener(d -> onDone.run());
                dialog.show();
            }
        });
    }

    /** A banner in the container; the frame around it hides when there is no ad. */
    public static void showBanner(Activity activity, FrameLayout container, ViewGroup frame) {
        showExpressAd(activity, container, frame, 60);
    }

    /** A feed ad in the container, which hides when there is no ad. */
    public static void showFeed(Activity activity, FrameLayout container) {
        showExpressAd(activity, container, container, 0);
    }

    private static void showExpressAd(Activity activity, FrameLayout container, ViewGroup frame, float heightDp) {
        if (container == null) {
            return;
        }
        if (adsOff(activity)) {
            hide(container, frame);
            return;
        }
        AdSlot slot = expressSlot(activity, AdConfig.getBannerCodeId(), heightDp);
        getAdManager().createAdNative(activity).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                hide(container, frame);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    hide(container, frame);
                    return;
                }
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
                container.setVisibility(View.VISIBLE);
                if (frame != null) {
                    frame.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private static void hide(View container, View frame) {
        container.setVisibility(View.GONE);
        if (frame != null) {
            frame.setVisibility(View.GONE);
        }
    }
}
