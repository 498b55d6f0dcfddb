/*
 * Stand-in for the com.hs.image photo library, which no package registry here serves.
 * Written from the caption fragments' calls: only the members they use.
 */
package com.hs.image;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class ImageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Makes a new, empty .jpg file in the given folder on external storage, for the camera or a
     * picked picture to be written into. Returns null when storage is not mounted or the file
     * can't be made.
     */
    public static File createImageFile(String folder) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try {
            return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }
}
