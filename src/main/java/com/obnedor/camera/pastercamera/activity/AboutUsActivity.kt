/*
 * Shows a static about screen with a back button that acts like the system back key, the launcher
 * icon with rounded corners, and a fixed version label.
 */
package com.obnedor.camera.pastercamera.activity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_about_us

    override fun init() {

        topBar.setTitle("关于我们")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }

        // RoundedCorners(15) is applied as a bitmap transform, so the corner radius is 15 pixels.
        Glide.with(this@AboutUsActivity).load(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(RoundedCorners(15)))
                .into(iv_about_us)

        tv_app_version.text = "V1.3"
    }
}
