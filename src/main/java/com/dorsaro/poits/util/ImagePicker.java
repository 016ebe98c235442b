/*
 * Runs one image pick at a time through static state: pickImages stores the callback and the count
 * limit and starts the system picker, and the activity's onActivityResult hands the result back
 * here. The picked URIs, several through ClipData or one through getData, are cut to the count.
 * Each is copied to its own cache file, and the callback gets the paths of the copies that
 * succeeded.
 */
package com.dorsaro.poits.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker for several images; the calling BaseActivity hands its result back
 * through onActivityResult, and each picked image is copied to a cache file.
 */
public class ImagePicker {
    public static final int REQUEST_CODE = 0x5049;
    /**
     * A second pickImages before the result arrives replaces the first callback.
     */
    private static ImagePickCallback pendingCallback;
    private static int pendingCount;

    public static void pickImages(Context context, int count, ImagePickCallback callback) {
        pendingCallback = callback;
        pendingCount = count;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        ImagePickCallback callback = pendingCallback;
        // Cleared before any work, so a repeated result for this code is ignored.
        pendingCallback = null;
        List<Uri> uris = new ArrayList<>();
        // A cancel or an empty result still calls back, with an empty list.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        // With count 3 and five picked images, the first three are kept; a count of 0 keeps none.
        for (Uri uri : uris.subList(0, Math.min(pendingCount, uris.size()))) {
            // nanoTime keeps the names of copies made in quick succession apart.
            File file = new File(context.getCacheDir(), "pick_" + System.nanoTime());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
                paths.add(file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.onPicked(paths);
    }
}
