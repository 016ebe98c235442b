package com.dorsaro.poits.h;

/**
 * The outcome of a wallpaper download, on the main thread.
 */
public interface WallpaperCallback {
    void onSuccess(String filepath);

    void onFailure();
}
