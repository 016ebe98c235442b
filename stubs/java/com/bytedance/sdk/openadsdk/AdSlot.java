package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's ad slot (the SDK is not served): only the builder calls the app makes.
 * With no ad server there is nobody to send the slot's code id and size to.
 */
public class AdSlot {

    public static class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
