/*
 * Shows a feedback screen whose submit button only shows a thank-you toast and closes the screen;
 * nothing here reads what the user entered.
 */
package com.obnedor.camera.pastercamera.activity

import android.widget.Toast

import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity() {
    override fun getContentViewId() = R.layout.activity_feedback

    override fun init() {
        topBar.setTitle("给点意见")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        submit.setOnClickListener {
            Toast.makeText(this@FeedbackActivity,"谢谢您的宝贵意见~",Toast.LENGTH_LONG).show()
            finish()
        }
    }
}
