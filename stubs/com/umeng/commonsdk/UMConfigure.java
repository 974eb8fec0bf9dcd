/*
 * Stand-in for the analytics SDK (not served by any package registry): it records nothing.
 * See README, "Stand-ins".
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
