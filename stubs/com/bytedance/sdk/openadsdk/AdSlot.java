/*
 * Stand-in for the ad SDK (not served by any package registry): written from the app's calls,
 * it initialises and then has no ad to show. See README, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for: the slot id and the accepted sizes. */
public class AdSlot {
    private String codeId;
    private float expressWidthDp;
    private float expressHeightDp;
    private int imageWidthPx;
    private int imageHeightPx;
    private TTAdLoadType loadType;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidthDp = widthDp;
            slot.expressHeightDp = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            slot.imageWidthPx = widthPx;
            slot.imageHeightPx = heightPx;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            slot.loadType = type;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
