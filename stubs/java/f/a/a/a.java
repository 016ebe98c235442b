package f.a.a;

import android.app.WallpaperManager;
import android.content.Context;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the wallpaper helper (not served): a(context, filePath, authority) opens the file
 * through the app's FileProvider and sets it as the wallpaper with android.app.WallpaperManager.
 */
public class a {
    public static void a(Context context, String filePath, String authority) {
        try (InputStream in = context.getContentResolver()
                .openInputStream(FileProvider.getUriForFile(context, authority, new File(filePath)))) {
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
