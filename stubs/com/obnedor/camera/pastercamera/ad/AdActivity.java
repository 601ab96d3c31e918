// Stand-in for the ad service's base screen (the ad SDK can't be had): shows no ad and does nothing else.
package com.obnedor.camera.pastercamera.ad;

import com.obnedor.camera.pastercamera.base.BaseActivity;

public abstract class AdActivity extends BaseActivity {

    /** Would show a dialog ad; does nothing. */
    public void loadDialogAd() {
    }
}
