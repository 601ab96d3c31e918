/*
 * Drives the finger-drawing screen: settings chosen on its tabs, a stroke drawn by touch events,
 * and where saving leads with and without the type extra.
 */
package com.obnedor.camera.pastercamera

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.obnedor.camera.pastercamera.activity.DrawBaseActivity2
import com.obnedor.camera.pastercamera.activity.MainActivity
import com.obnedor.camera.pastercamera.activity.UpdatePictureActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DrawTest {
    /**
     * Builds a touch at fraction x of the view's width and at its vertical middle, which the
     * centred fit maps onto the picture's middle row.
     */
    private fun touch(v: View, action: Int, x: Float) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * v.width, v.height / 2f, 0))

    @Test fun greenWideStrokeSaved() {
        val c = Robolectric.buildActivity(DrawBaseActivity2::class.java, pick(start<MainActivity>(), R.id.iv_ty, jpeg())).setup()
        c.get().click(R.id.ib_draw)
        pump()
        // turned with the settings up: the restored pages reach the new screen
        val d = c.recreate().get()
        d.click(R.id.ib_draw)
        pump()
        val tabs = d.findViewById<TabLayout>(R.id.tl_watermark)
        // Tab indices here are the ctype values that updatety receives.
        assertEquals(listOf("画笔", "画笔大小", "画笔颜色"), (0..2).map { tabs.getTabAt(it)!!.text })
        tabs.getTabAt(2)!!.view.performClick()
        tap(d, 1) // green
        tabs.getTabAt(1)!!.view.performClick()
        // Item 2 gives type 3, a width of 3 x 3 x 4 = 36 dp in screen pixels, which is divided by
        // the fit scale into picture pixels when the stroke starts.
        tap(d, 2) // widest
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.pager_pic).visibility)
        val v = d.findViewById<View>(R.id.draw_view)
        touch(v, MotionEvent.ACTION_DOWN, 0.1f)
        touch(v, MotionEvent.ACTION_MOVE, 0.9f)
        touch(v, MotionEvent.ACTION_UP, 0.9f)
        d.click(R.id.ib_save)
        assertEquals("图片已保存！", ShadowToast.getTextOfLatestToast())
        assertTrue(d.isFinishing)
        assertNull(next(d))
        val out = saved().single().path
        assertPx(Color.GREEN, out, 100, 80)
        // The stroke runs along y = 80, so green at 91 needs a half-width of at least 11 picture
        // pixels. The picture's blue at 120 keeps that half-width below 40.
        assertPx(Color.GREEN, out, 100, 91)
        assertPx(Color.BLUE, out, 100, 120)
    }

    @Test fun drawFromEditorReturnsToEditor() {
        val ed = editor(jpeg())
        ed.click(R.id.ib_ty)
        assertTrue(ed.isFinishing)
        val i = next(ed)!!
        // Without type, saving in DrawBaseActivity2 opens the editor on the saved copy instead of
        // just closing.
        assertFalse(i.hasExtra("type"))
        val d = start<DrawBaseActivity2>(i)
        d.click(R.id.ib_save)
        val next = next(d)!!
        assertEquals(UpdatePictureActivity::class.java.name, next.component!!.className)
        assertEquals(200 to 160, size(model(next)))
    }
}
