/*
 * Stand-in for the ad SDK (not served by any package registry): written from the app's calls,
 * it initialises and then has no ad to show. See README, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

/** Why an ad did not load. */
public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
