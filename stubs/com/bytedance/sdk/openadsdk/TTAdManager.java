/*
 * Stand-in for the ad SDK (not served by any package registry): written from the app's calls,
 * it initialises and then has no ad to show. See README, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Hands out ad loaders. Every load answers, on the main thread, that there is no ad. */
public class TTAdManager {

    /** The SDK's "no ad to fill this slot" code. */
    public static final int NO_AD = 20001;

    public TTAdNative createAdNative(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
                main.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad for " + slot.getCodeId())));
            }

            @Override
            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                main.post(() -> listener.onError(NO_AD, "no ad for " + slot.getCodeId()));
            }
        };
    }
}
