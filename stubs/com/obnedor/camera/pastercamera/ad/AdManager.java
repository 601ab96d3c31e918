// Stand-in for the ad service's AdManager (the ad SDK can't be had): shows no ad and does nothing else.
package com.obnedor.camera.pastercamera.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdManager setActivity(Activity activity) {
        return this;
    }

    /** Would load a full-screen video ad; does nothing. */
    public void loadFullVideoAd() {
    }

    /** Would put a banner in the container; leaves it empty. */
    public void showBannerBottom(ViewGroup container) {
    }
}
