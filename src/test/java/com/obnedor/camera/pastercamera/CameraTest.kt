/*
 * Drives the camera screen from the main screen's camera button and checks both answers the camera
 * app can give. camera() confirms that the screen asked for ACTION_IMAGE_CAPTURE and returns the
 * request so that a test can answer it.
 */
package com.obnedor.camera.pastercamera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.obnedor.camera.pastercamera.activity.Cameractivity
import com.obnedor.camera.pastercamera.activity.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    private fun camera(): Pair<Cameractivity, android.content.Intent> {
        // FileProvider keeps its roots statically: drop those of an earlier test's folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val main = start<MainActivity>()
        main.click(R.id.iv_tocamera)
        val cam = start<Cameractivity>(next(main)!!)
        val req = shadowOf(cam).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.action)
        return cam to req
    }

    @Test fun photoWithWatermarkBackgroundFilterSaved() {
        val (cam, req) = camera()
        // Writes a blue JPEG to the request's EXTRA_OUTPUT URI, as the camera app would, before
        // RESULT_OK tells the screen to decode photoFile.
        cam.contentResolver.openOutputStream(req.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!
            .use { bitmap(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        shadowOf(cam).receiveResult(req, Activity.RESULT_OK, null)
        // both pages shown once first, so that the watermark is tapped after the background page
        // and each page is attached again
        cam.click(R.id.ib_watermark)
        pump()
        cam.click(R.id.ib_bg)
        pump()
        cam.click(R.id.ib_watermark)
        tap(cam, 0)
        cam.click(R.id.ib_bg)
        tap(cam, 1) // a frame with a hole
        cam.click(R.id.ib_filter)
        tap(cam, 3) // INVERT
        cam.click(R.id.ib_save)
        assertEquals("图片已保存！", ShadowToast.getTextOfLatestToast())
        assertTrue(cam.isFinishing)
        val out = saved().single().path
        assertEquals(200 to 160, size(out))
        // INVERT maps each channel c to 255 - c, so the blue photo (0, 0, 255) becomes (255, 255,
        // 0), yellow. This holds at a corner that no sticker covers; the stickers themselves are
        // drawn unfiltered.
        assertPx(Color.YELLOW, out, 5, 5)
        assertPx(Color.rgb(245, 124, 0), out, 100, 60)
        // The frame added later is drawn over the watermark, which shows at the picture's centre
        // (100, 80) through the hole.
        assertPx(Color.rgb(229, 57, 53), out, 100, 80)
    }

    @Test fun cancelledCloses() {
        val (cam, req) = camera()
        // A cancelled result makes the contract report false, so nothing is decoded and the screen
        // closes.
        shadowOf(cam).receiveResult(req, Activity.RESULT_CANCELED, null)
        assertTrue(cam.isFinishing)
    }
}
