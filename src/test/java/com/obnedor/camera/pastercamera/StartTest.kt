/*
 * Robolectric tests of the consent flow on first launch. The start screen shows a dialog. Agreeing
 * finishes it and opens the launcher, which forwards to the main screen; refusing finishes it and
 * opens nothing. Consent is stored in the "privacy" preferences under "agreed", so a later start
 * skips the dialog.
 */
package com.obnedor.camera.pastercamera

import android.content.Context
import com.obnedor.camera.pastercamera.activity.LauncherActivity
import com.obnedor.camera.pastercamera.activity.MainActivity
import com.obnedor.camera.pastercamera.activity.StartActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test fun agreeOpensLauncherThenMain() {
        val a = start<StartActivity>()
        // clickText finds the TextView with exactly this text in the dialog's window and clicks
        // it.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "同意")
        assertTrue(a.isFinishing)
        val next = next(a)!!
        assertEquals(LauncherActivity::class.java.name, next.component!!.className)
        val l = start<LauncherActivity>(next)
        // The launcher forwards straight to the main screen and finishes itself.
        assertEquals(MainActivity::class.java.name, next(l)!!.component!!.className)
        assertTrue(l.isFinishing)
        // remembered: the next run asks nothing
        val again = start<StartActivity>()
        assertEquals(LauncherActivity::class.java.name, next(again)!!.component!!.className)
        // The latest dialog is still the first run's, now closed, so the second run showed none.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test fun disagreeCloses() {
        val a = start<StartActivity>()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "不同意")
        assertTrue(a.isFinishing)
        // A null result means no screen with a component was started.
        assertNull(next(a))
    }

    @Test fun consentGivenShowsNoDialog() {
        // Sets the same flag directly. commit writes it synchronously, so it is stored before the
        // screen starts.
        app.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit()
        val a = start<StartActivity>()
        // No dialog at all has been shown in this test.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(LauncherActivity::class.java.name, next(a)!!.component!!.className)
        assertTrue(a.isFinishing)
    }
}
