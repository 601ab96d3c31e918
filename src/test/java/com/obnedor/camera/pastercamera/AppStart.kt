/*
 * Builds the manifest's start screen, captures the privacy dialog shown during setup and presses
 * its 同意 button. It then walks the chain of started screens one by one, building each with the
 * very intent that started it, so the intent's extras arrive as they would in the app.
 */
package com.obnedor.camera.pastercamera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obnedor.camera.pastercamera.activity.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app in its host here, as the README says: the manifest's launcher activity, then
 * agree to the privacy dialog and follow each started screen up to the main screen. Each screen
 * it reaches is drawn to target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        shoot(activity.window.decorView, "StartActivity")
        shoot(dialog, "PrivacyDialog")
        find(dialog, "同意")!!.performClick()
        while (true) {
            // Taking the next started intent removes it from the queue. The walk stops at the
            // first screen that starts nothing, or that starts an implicit intent, which names no
            // class to build.
            val next: Intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            shoot(activity.window.decorView, activity.javaClass.simpleName)
        }
        println("Reached ${activity.javaClass.simpleName}; screens in target/screens")
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        // Depth-first: returns the first TextView whose whole text matches, searching children in
        // index order.
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun shoot(view: View, name: String) {
        // createBitmap rejects a zero width or height, so the view must already have a size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // A relative path, resolved against the test's working directory.
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
