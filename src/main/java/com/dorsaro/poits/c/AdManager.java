/*
 * Keeps one shared loader of full-screen video ads. showAd either reports closed at once (ads off,
 * or too soon after the last ad), shows a preloaded ad, or loads one and shows it when it arrives.
 * A load error on that last path also reports closed. loadAd only preloads. show takes the ad out
 * of the cache before playing it, and the ad's interaction listener posts AdCloseEvent.
 */
package com.dorsaro.poits.c;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the full-screen ad between screens. Whether it shows one or not, AdCloseEvent follows, so
 * the screen that asked goes on.
 */
public class AdManager {
    private static AdManager instance;
    /**
     * Set by setContext before showAd; load uses it and show casts it to Activity.
     */
    private Context context;
    private TTFullScreenVideoAd ad;
    private long lastShowTime;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Gives the ad SDK's loader.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void loadAd() {
        load(false);
    }

    /**
     * Shows an ad when ads are enabled and AdConfig.intervalMinutes have passed since the last one.
     */
    public void showAd() {
        // With intervalMinutes 3, the gap must reach 180000 ms. lastShowTime starts at 0, so the
        // first check passes when ads are enabled.
        if (!AdConfig.enabled || System.currentTimeMillis() - lastShowTime < AdConfig.intervalMinutes * 60 * 1000L) {
            closed();
        } else if (ad != null) {
            show();
        } else {
            load(true);
        }
    }

    private void load(boolean showWhenLoaded) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getInterstitialAdId()).build();
        createAdNative(context).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed preload is silent; only a load made for showing must report closed, so
                // the waiting screen can go on.
                if (showWhenLoaded) {
                    closed();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd loaded) {
                ad = loaded;
                if (showWhenLoaded) {
                    show();
                }
            }
        });
    }

    private void show() {
        TTFullScreenVideoAd shown = ad;
        // Cleared first, so the next showAd loads a new ad instead of replaying this one.
        ad = null;
        lastShowTime = System.currentTimeMillis();
        shown.setFullScreenVideoAdInteractionListener(this::closed);
        shown.showFullScreenVideoAd((Activity) context);
    }

    private void closed() {
        EventBus.getDefault().post(new AdCloseEvent());
    }
}
