/*
 * Stand-in for the ad SDK (not served by any package registry): written from the app's calls,
 * it initialises and then has no ad to show. See README, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
