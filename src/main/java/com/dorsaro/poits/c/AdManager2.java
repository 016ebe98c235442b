package com.dorsaro.poits.c;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Gives the ad SDK's loader.
 */
public class AdManager2 {
    private static AdManager2 instance;

    public static AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
