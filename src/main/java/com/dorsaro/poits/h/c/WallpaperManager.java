/*
 * Downloads a URL into the app's save folder on a new thread, then reports the saved path or a
 * failure through the callback on the main thread.
 */
package com.dorsaro.poits.h.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorsaro.poits.App;
import com.dorsaro.poits.h.WallpaperCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads wallpapers into the app's save folder.
 */
public class WallpaperManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void download(Context context, String url, WallpaperCallback callback) {
        // Created on the caller's thread; the worker's posts land on the main looper.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(App.getContext().getSavePath(),
                    System.currentTimeMillis() + "_" + url.substring(url.lastIndexOf('/') + 1));
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status goes to the catch, just like an I/O error.
                    throw new IllegalStateException("HTTP " + response.code());
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    // The whole body is read into memory before it is written.
                    out.write(response.body().bytes());
                }
                main.post(() -> callback.onSuccess(file.getPath()));
            } catch (Exception e) {
                // Removes any partly written file before reporting the failure.
                file.delete();
                main.post(callback::onFailure);
            }
        }).start();
    }
}
