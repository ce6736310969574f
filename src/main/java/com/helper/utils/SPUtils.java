package com.helper.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps small text values in files on shared external storage, in a folder named after the
 * package, so that they outlive a reinstall of the app.
 */
public class SPUtils {
    private static final String TAG = "Acme-SPUtils";

    private static File getSDCardFile(Context context, String name) {
        // For example, with package com.acme.game and name uniqueId, the path is <external
        // storage>/com.acme.game/uniqueId.
        return new File(new File(Environment.getExternalStorageDirectory(), context.getPackageName()), name);
    }

    /**
     * Returns an empty string when the value was never saved or cannot be read.
     */
    public static String getFromSDCard(Context context, String name) {
        File file = getSDCardFile(context, name);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the whole file. Only the bytes this one read returns are
            // decoded, so an empty file gives "".
            byte[] buffer = new byte[(int) file.length()];
            int length = in.read(buffer);
            return length > 0 ? new String(buffer, 0, length, StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            Log.e(TAG, "getFromSDCard " + name, e);
            return "";
        }
    }

    public static void saveToSDCard(Context context, String content, String name) {
        File file = getSDCardFile(context, name);
        // Creates the package folder on the first save. Its result is ignored; if the file cannot
        // be opened, that surfaces as the IOException below.
        file.getParentFile().mkdirs();
        // Replaces the whole file rather than appending to it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The caller is not told of a failed save.
            Log.e(TAG, "saveToSDCard " + name, e);
        }
    }
}
