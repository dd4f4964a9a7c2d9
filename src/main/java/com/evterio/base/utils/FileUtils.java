package com.evterio.base.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The app's external files folder appName/sub, made if missing, ending in a separator; "" when
     * there is no external storage or it cannot be made.
     */
    public static String getExternalContentDirectory(Context context, String appName, String sub) {
        if (context == null) {
            return "";
        }
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            return "";
        }
        File dir = new File(new File(root, appName == null ? "" : appName), sub);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        return dir.getPath() + File.separator;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
