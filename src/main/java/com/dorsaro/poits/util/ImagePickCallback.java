package com.dorsaro.poits.util;

import java.util.List;

/**
 * Gets the file paths of the picked images, in pick order.
 */
public interface ImagePickCallback {
    void onPicked(List<String> imgPathList);
}
