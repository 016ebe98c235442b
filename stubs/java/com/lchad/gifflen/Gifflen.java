/*
 * Runs the whole encoding on the caller's thread and then calls the listener there; color caps the
 * palette the median-cut quantizer may pick per frame, and a file that fails to decode deletes the
 * partial GIF.
 */
package com.lchad.gifflen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.MedianCutQuantizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the GIF encoding library (not served): encode decodes each file, scales it to w x h
 * and writes an animated GIF with com.squareup:gifencoder, then reports the path, or "" on failure.
 */
public class Gifflen {
    private final int color;
    private final int delay;
    private final OnEncodeFinishListener listener;

    public interface OnEncodeFinishListener {
        void onEncodeFinish(String path);
    }

    private Gifflen(Builder builder) {
        color = builder.color;
        delay = builder.delay;
        listener = builder.listener;
    }

    public static class Builder {
        private int color = 256;
        private int delay = 500;
        private OnEncodeFinishListener listener;

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder delay(int delay) {
            this.delay = delay;
            return this;
        }

        /** The median-cut quantizer has no quality setting; kept for the callers. */
        public Builder quality(int quality) {
            return this;
        }

        public Builder listener(OnEncodeFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public Gifflen build() {
            return new Gifflen(this);
        }
    }

    public void encode(int w, int h, String path, List<File> files) {
        String result = path;
        try (OutputStream out = new FileOutputStream(path)) {
            GifEncoder encoder = new GifEncoder(out, w, h, 0);
            ImageOptions options = new ImageOptions().setDelay(delay, TimeUnit.MILLISECONDS)
                    .setColorQuantizer((colors, max) -> MedianCutQuantizer.INSTANCE.quantize(colors, Math.min(max, color)));
            int[] pixels = new int[w * h];
            for (File file : files) {
                Bitmap source = BitmapFactory.decodeFile(file.getPath());
                Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true);
                scaled.getPixels(pixels, 0, w, 0, 0, w, h);
                encoder.addImage(pixels, w, options);
            }
            encoder.finishEncoding();
        } catch (Exception e) {
            new File(path).delete();
            result = "";
        }
        if (listener != null) {
            listener.onEncodeFinish(result);
        }
    }
}
