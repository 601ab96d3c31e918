package com.obnedor.camera.pastercamera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Writes the bitmap as a new JPEG (quality 100) with a time-stamped, unique name in the app's
     * picture folder and returns its absolute path; null when the folder is missing or writing fails.
     */
    public static String saveBitmapJpg(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        dir.mkdirs();
        try {
            // createTempFile adds a random part, so two saves in the same millisecond stay apart.
            File file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("ImageUtils", "saveBitmapJpg", e);
            return null;
        }
    }

    /**
     * Tells the media scanner about the file, so that it shows up in the device's gallery.
     */
    public static void refreshMediaLib(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
