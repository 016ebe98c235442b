package com.dorsaro.poits.h.o;

/**
 * Gets a List of VideoInfo, or null when the listing failed.
 */
public interface VideoUrlCallback {
    void onSuccess(Object result);
}
