package com.obnedor.camera.pastercamera.activity

import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.base.BaseActivity
import org.jetbrains.anko.startActivity

/**
 * Splash step after consent: opens the main screen and closes itself.
 */
class LauncherActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_launcher

    override fun init() {
        startActivity<MainActivity>()
        finish()
    }
}
