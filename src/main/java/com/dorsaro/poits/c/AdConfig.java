/*
 * Holds app-wide ad settings as public static fields that any class can read or change, plus
 * getters that each return one fixed ad id string. Nothing here updates the counters or the loaded
 * flag.
 */
package com.dorsaro.poits.c;

public class AdConfig {
    public static boolean enabled = true;

    public static int intervalMinutes = 15;

    public static int adType = 1;

    public static int clickCount=0;
    public static int showCount=0;

    public static String getSplashAdId() {
        return "YOUR_SPLASH_AD_ID";
    }

    public static String getBannerAdId() {
        return "YOUR_BANNER_AD_ID";
    }

    public static String getInterstitialAdId() {
        return "YOUR_INTERSTITIAL_AD_ID";
    }

    public static String getRewardAdId() {
        return "YOUR_REWARD_AD_ID";
    }

    public static String getNativeAdId() {
        return "YOUR_NATIVE_AD_ID";
    }

    public static boolean loaded=false;
}
