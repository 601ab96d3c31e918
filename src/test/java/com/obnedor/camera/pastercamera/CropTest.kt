/*
 * Checks the crop screen's three exits. With type it saves and closes; without type it opens the
 * editor on a new cropped file; and back opens the editor on the untouched picture.
 */
package com.obnedor.camera.pastercamera

import android.content.Intent
import com.obnedor.camera.pastercamera.activity.ImageCropActivity
import com.obnedor.camera.pastercamera.activity.MainActivity
import com.obnedor.camera.pastercamera.activity.UpdatePictureActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CropTest {
    @Test fun cropWithTypeSavesAndCloses() {
        val path = jpeg()
        val i = pick(start<MainActivity>(), R.id.iv_cj, path)
        assertEquals(path, i.getStringExtra("camera_path"))
        // With type 1 from the main screen's crop button, saving closes without opening the
        // editor.
        assertEquals(1, i.getIntExtra("type", 0))
        val c = start<ImageCropActivity>(i)
        c.click(R.id.ib_save)
        assertTrue(c.isFinishing)
        assertNull(next(c))
        // the window starts inset by a tenth on each side
        assertEquals(160 to 128, size(path))
        // A tenth comes off each side: 200 - 2 x 20 = 160 and 160 - 2 x 16 = 128. The source file
        // and the one new saved file both hold this size.
        assertEquals(160 to 128, size(saved().single().path))
    }

    @Test fun cropFromEditorOpensEditorOnCrop() {
        val ed = editor(jpeg())
        ed.click(R.id.ib_location)
        assertTrue(ed.isFinishing)
        val i = next(ed)!!
        val c = start<ImageCropActivity>(i)
        c.click(R.id.ib_save)
        val next = next(c)!!
        assertEquals(UpdatePictureActivity::class.java.name, next.component!!.className)
        // Without type the crop goes to a file other than the source.
        assertNotEquals(i.getStringExtra("camera_path"), model(next))
        assertEquals(160 to 128, size(model(next)))
    }

    @Test fun backOpensEditorOnUncropped() {
        val path = jpeg()
        val c = start<ImageCropActivity>(Intent(app, ImageCropActivity::class.java).putExtra("camera_path", path).putExtra("type", 1))
        c.onBackPressed()
        assertTrue(c.isFinishing)
        assertEquals(path, model(next(c)!!))
        assertEquals(200 to 160, size(path))
    }
}
