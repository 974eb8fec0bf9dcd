/*
 * Stand-in for the ad SDK (not served by any package registry): written from the app's calls,
 * it initialises and then has no ad to show. See README, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

/** A loaded splash ad. */
public interface CSJSplashAd {
    void showSplashView(ViewGroup container);

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
