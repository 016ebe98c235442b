/*
 * Runs the launch screen. It fetches a remote config, waits a second, then either shows a splash
 * ad or goes straight to the main screen, which it opens in place of itself. initView skips all of
 * this when the activity is merely brought to the front again. requestConfig posts the splash ad
 * id to the config endpoint and sets AdConfig.loaded from the channel entry, and both its success
 * and its final error path end in delayCheckSplash. checkSplash reads AdConfig.enabled to choose
 * the ad path. Ad errors, timeout, skip and time-over all lead to goToMain.
 */
package com.dorsaro.poits.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dorsaro.poits.MainActivity;
import com.dorsaro.poits.R;
import com.dorsaro.poits.c.AdConfig;
import com.dorsaro.poits.c.AdManager;
import com.dorsaro.poits.base.BaseActivity;
import com.dorsaro.poits.entity.AdConfigModel;
import com.dorsaro.poits.entity.ApiConfig;
import com.dorsaro.poits.g.StatisticsManager;
import com.rxjava.rxlife.RxLife;

import java.util.Map;

import io.reactivex.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    private TTAdNative adNative;
    /**
     * Trace of the retries: the first error raises this from 1 to 2 and retries, the second raises
     * it to 3 and retries, and the third sees 3 > 2 and moves on. At most three requests are
     * therefore made.
     */
    private int retryCount = 1;

    private void goToMain() {
        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    private void requestConfig() {
        RxHttpFormParam request = RxHttp.postForm(ApiConfig.queryConfigByKey);
        request.add("key", AdConfig.getSplashAdId());
        // asOnMain delivers the callbacks on the main thread and ties the subscription to this
        // activity's lifecycle.
        request.asClass(AdConfigModel.class).as(RxLife.asOnMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel response) {
                        // loaded changes only on a success code with a non-null map. It becomes
                        // true only when the channel's entry equals "1.0", ignoring case; an
                        // absent key yields null, which compares false.
                        if (response.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> obj = response.getObj();
                            if (obj != null) {
                                AdConfig.loaded = "1.0".equalsIgnoreCase(obj.get(LauncherActivity.this.getString(R.string.channel)));
                            }
                        }
                        delayCheckSplash();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            delayCheckSplash();
                        } else {
                            retryCount++;
                            requestConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void checkSplash() {
        if (AdConfig.enabled) {
            loadSplashAd();
        } else {
            goToMain();
        }
    }

    private void loadSplashAd() {
        adNative = AdManager.getInstance().createAdNative(this);
        // Requests an ad image sized 1080 by 1920 for the splash ad id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashAdId())
                .setImageAcceptedSize(1080, 1920).build();

        // The final 3000 is the load timeout in milliseconds, after which onTimeout goes to the
        // main screen.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("LauncherActivity", message + "");
                goToMain();
            }

            @Override
            public void onTimeout() {
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {

                Log.d("LauncherActivity", "开屏广告请求成功");

                // For a null ad this returns without calling goToMain, so nothing in this listener
                // moves the screen on.
                if (ad == null) {
                    return;
                }

                View view = ad.getSplashView();

                // A missing view, a missing container or a finishing activity skips display and
                // goes to the main screen.
                if (view == null || mSplashContainer == null || isFinishing()) {
                    goToMain();
                } else {
                    if (AdConfig.loaded) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                    // Clearing first ensures the container holds only this ad view.
                    mSplashContainer.removeAllViews();
                    // 把广告视图显示到界面上
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                }

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("LauncherActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("LauncherActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("LauncherActivity", "onAdSkip");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("LauncherActivity", "onAdTimeOver");
                        goToMain();
                    }
                });

                // 下载类广告
                if(ad.getInteractionType() == 4){
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean started = false;
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes,
                                                     String fileName, String appName) {
                            if (!started) {
                                started = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes,
                                                     String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes,
                                                     String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }

            }
        }, 3000);
    }


    private void delayCheckSplash() {
        // The Handler is created on the main thread, because both callers run from main-thread
        // observer callbacks; the 1000 ms delay runs before checkSplash.
        new Handler().postDelayed(()->checkSplash(), 1000);
    }

    @Override
    protected void initView() {
        // When the launcher is re-launched on top of an existing task, it finishes so the existing
        // screen shows instead of repeating the config and ad flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        requestConfig();
        StatisticsManager.getInstance().start();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one in goToMain, drops the close animation.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature can only be requested before the content view is set, so these window
        // calls come before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removing the ad view here drops the container's reference to it when the screen is
        // destroyed.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
