/*
 * Stand-in for the ad SDK (not served by any package registry): written from the app's calls,
 * it initialises and then has no ad to show. See README, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for: the slot id (the sizes and load type are taken and not kept). */
public class AdSlot {
    private String codeId;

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
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
