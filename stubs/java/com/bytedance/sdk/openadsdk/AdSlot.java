package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's ad slot (the SDK is not served): only the builder calls the app makes.
 */
public class AdSlot {
    private String codeId;
    private int width;
    private int height;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
