/*
 * Reads the display's raw pixel width from the context's resource display metrics.
 */
package com.obnedor.camera.pastercamera.util;

import android.content.Context;

public class Utils {
    /**
     * The display width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
