/*
 * Covers the picture editor reached from the main screen: stickers and filter written into the
 * saved file, pages surviving recreation, an unreadable picture, back handling, and reloading on a
 * pathbean event.
 */
package com.obnedor.camera.pastercamera

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.obnedor.camera.pastercamera.activity.DrawBaseActivity2
import com.obnedor.camera.pastercamera.activity.MainActivity
import com.obnedor.camera.pastercamera.activity.UpdatePictureActivity
import com.obnedor.camera.pastercamera.entity.pathbean
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    @Test fun stickerAndFilterSaved() {
        val main = start<MainActivity>()
        val ed = start<UpdatePictureActivity>(pick(main, R.id.iv_tz, jpeg()))
        loaded()
        ed.click(R.id.ib_watermark)
        pump()
        assertEquals(4, ed.findViewById<TabLayout>(R.id.tl_watermark).tabCount)
        tap(ed, 0)
        assertEquals(View.GONE, ed.findViewById<View>(R.id.pager_pic).visibility)
        ed.click(R.id.ib_filter)
        tap(ed, 3) // 反色
        ed.click(R.id.ib_save)
        assertEquals("图片已保存！", ShadowToast.getTextOfLatestToast())
        assertTrue(ed.isFinishing)
        val out = saved().single().path
        // The saved path must also have been handed to the media scanner, so that it shows in the
        // gallery.
        assertTrue(out in ShadowMediaScannerConnection.getSavedPaths())
        assertEquals(200 to 160, size(out))
        // Blue (0, 0, 255) inverted by 反色 is (255, 255, 0), yellow. The corner lies outside the
        // centred sticker, which spans a third of the 200 pixel width, from about 67 to 133.
        assertPx(Color.YELLOW, out, 5, 5)
        assertPx(Color.rgb(229, 57, 53), out, 100, 80)
        // turned with all three pages up: the pages come back and reach the new screen
        val c = Robolectric.buildActivity(UpdatePictureActivity::class.java, ed.intent).setup()
        loaded()
        c.get().click(R.id.ib_filter)
        pump()
        c.get().click(R.id.ib_watermark)
        pump()
        val ed2 = c.recreate().get().also { loaded() }
        ed2.click(R.id.ib_watermark)
        tap(ed2, 0)
        assertEquals(View.GONE, ed2.findViewById<View>(R.id.pager_pic).visibility)
    }

    @Test fun unreadablePictureShowsDialog() {
        // One byte of text is no image, so BitmapFactory gives null for it.
        val bad = File(app.cacheDir, "bad.jpg").apply { writeText("x") }.path
        val ed = editor(bad)
        assertTrue("图片有误！" in dialogTexts())
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        ed.click(R.id.ib_save)
        // With no picture loaded, saving fails with a toast and keeps the screen open.
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast())
        assertFalse(ed.isFinishing)
        // The draw screen decodes the same path and shows the same dialog.
        start<DrawBaseActivity2>(Intent(app, DrawBaseActivity2::class.java).putExtra("camera_path", bad))
        assertTrue("图片有误！" in dialogTexts())
    }

    @Test fun backClosesPagerBeforeScreen() {
        val ed = editor(jpeg())
        ed.click(R.id.ib_filter)
        ed.onBackPressed()
        // The first back only hides the open pager; the second closes the screen.
        assertEquals(View.GONE, ed.findViewById<View>(R.id.pager_pic).visibility)
        assertFalse(ed.isFinishing)
        ed.onBackPressed()
        assertTrue(ed.isFinishing)
        // 返回 closes the editor even with a pager open
        val ed2 = editor(jpeg())
        ed2.click(R.id.ib_watermark)
        ed2.click(R.id.ib_back)
        assertTrue(ed2.isFinishing)
    }

    @Test fun pathEventReloadsPicture() {
        // a fresh bus: editors of earlier tests were never destroyed
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        val ed = editor(jpeg())
        // a second event while the first still loads leaves no loading dialog behind
        val red = jpeg(Color.RED)
        EventBus.getDefault().post(pathbean(red))
        EventBus.getDefault().post(pathbean(red))
        loaded()
        ed.click(R.id.ib_save)
        // The corner is red only if the event's picture replaced the first one before saving.
        assertPx(Color.RED, saved().single().path, 5, 5)
    }
}
