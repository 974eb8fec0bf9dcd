/*
 * Stand-in for the ad SDK (not served by any package registry): written from the app's calls,
 * it initialises and then has no ad to show. See README, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Starts the SDK; the callback comes on the main thread. */
public class TTAdSdk {

    private static TTAdManager manager;

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, String appId, boolean personalisedAds, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null || TextUtils.isEmpty(appId)) {
                callback.fail(4000, "no context or app id");
                return;
            }
            manager = new TTAdManager();
            callback.success();
        });
    }

    public static boolean isReady() {
        return manager != null;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
