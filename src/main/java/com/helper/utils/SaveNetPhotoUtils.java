package com.helper.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image into the public Pictures folder, so that the gallery shows it.
 */
public class SaveNetPhotoUtils {
    private static final String TAG = "Acme-SaveNetPhoto";

    /**
     * Runs on a thread of its own; a failed download is logged and leaves no file behind.
     */
    public static void savePhoto(Context context, String url) {
        new Thread(() -> {
            // For example, ".../img/pic.png" gives "pic.png". With no last segment, the name is
            // the current time in milliseconds plus ".jpg".
            String name = Uri.parse(url).getLastPathSegment();
            if (name == null || name.isEmpty()) {
                name = System.currentTimeMillis() + ".jpg";
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, name);
            // Written under a temporary name, so a failed download leaves an earlier image alone.
            File part = new File(dir, name + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Allows ten seconds each for connecting and for every read.
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                dir.mkdirs();
                // A 404 makes getInputStream throw, so the catch below removes the part file and
                // no image appears.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Only a complete download reaches the final name.
                if (!part.renameTo(file)) {
                    throw new IOException("cannot rename " + part);
                }
                // 通知相册更新
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            } catch (Exception e) {
                part.delete();
                Log.e(TAG, "savePhoto failed: " + url, e);
            }
        }).start();
    }
}
