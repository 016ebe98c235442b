package com.dorsaro.poits;

import android.app.Application;

import com.dorsaro.poits.entity.ApiConfig;
import com.dorsaro.poits.h.o.VideoUrlManager;

import java.io.File;

import rxhttp.wrapper.param.RxHttp;

/**
 * The application. At start it applies the settings (Java system properties, with these
 * defaults): poits.api.base (ApiConfig.baseUrl) for the config requests and poits.storage.base
 * (the object storage on loopback) for the videos.
 */
public class App extends Application {
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        RxHttp.setBaseUrl(System.getProperty("poits.api.base", ApiConfig.baseUrl));
        VideoUrlManager.getInstance().setBaseUrl(System.getProperty("poits.storage.base", "http://127.0.0.1:18081/"));
    }

    /**
     * The folder where the app writes what it makes, created when missing.
     */
    public String getSavePath() {
        File dir = getExternalFilesDir("save");
        dir.mkdirs();
        return dir.getPath();
    }
}
