/*
 * Entry screen that either opens LauncherActivity at once or waits on the privacy dialog. It
 * finishes itself on every path.
 */
package com.obnedor.camera.pastercamera.activity

import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.base.BaseActivity
import com.obnedor.camera.pastercamera.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }

    override fun init(): Unit {
        // On a false return the launcher opens directly. On true, the listener decides: accepting
        // opens LauncherActivity and declining only closes this screen.
        if (!PrivacyDialog.showPrivacy(
                this,
                object : PrivacyDialog.OnClickBottomListener {
                    override fun onPositiveClick() {
                        this@StartActivity.startActivity<LauncherActivity>()
                        finish()
                    }

                    override fun onNegtiveClick() {
                        finish()
                    }
                })
        ) {
            this@StartActivity.startActivity<LauncherActivity>()
            finish()
        }
    }
}
