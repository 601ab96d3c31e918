// Stand-in for jarlen photoedit's FileUtils, which no registry serves: only what this app calls.
package cn.jarlen.photoedit.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /** Writes the bitmap to path as JPEG at the given quality (0-100); a failure is logged. */
    public static void writeImage(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.e("FileUtils", "writeImage " + path, e);
        }
    }
}
