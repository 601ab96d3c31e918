// Stand-in for the ad SDK's manager holder (the ad SDK can't be had): asks for nothing and does nothing else.
package com.obnedor.camera.pastercamera.ad;

import android.content.Context;

public class TTAdManagerHolder {
    private static final TTAdManagerHolder INSTANCE = new TTAdManagerHolder();

    public static TTAdManagerHolder get() {
        return INSTANCE;
    }

    /** Would ask for the ad SDK's permissions; does nothing. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
