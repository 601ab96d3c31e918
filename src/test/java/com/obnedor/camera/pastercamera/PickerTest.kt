/*
 * Robolectric tests of the picture picker, fed by the Media test provider through the Helpers
 * function openPicker. Tapping rows and pressing the finish button returns a picture to the
 * caller. Pressing it with nothing tapped returns a cancel, and the main screen then opens
 * nothing. If read permission is refused, a dialog is shown and no list is loaded.
 */
package com.obnedor.camera.pastercamera

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnedor.camera.pastercamera.activity.MainActivity
import com.obnedor.camera.pastercamera.activity.PickerPicturesActivity
import com.obnedor.camera.pastercamera.entity.PictureModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    @Test fun pickReturnsCheckedPicture() {
        // The provider serves two distinct files, one blue and one red, as its two rows.
        Media.paths = listOf(jpeg(), jpeg(Color.RED))
        // Rows 0 then 1 are tapped before the finish button.
        val (_, p) = openPicker(start<MainActivity>(), R.id.iv_lj, 0, 1)
        val grid = p.findViewById<RecyclerView>(R.id.recycler_pictures_picker)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // There is one grid cell per provider row.
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals(Activity.RESULT_OK, shadowOf(p).resultCode)
        // With both rows tapped, the result carries the later row's path.
        assertEquals(Media.paths[1], shadowOf(p).resultIntent.getParcelableExtra<PictureModel>("picture")!!.path)
        assertTrue(p.isFinishing)
    }

    @Test fun nothingCheckedGivesNoResult() {
        Media.paths = listOf(jpeg())
        val main = start<MainActivity>()
        // No rows are passed, so nothing is tapped before the finish button.
        val (req, p) = openPicker(main, R.id.iv_lj)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(p).resultCode)
        assertNull(shadowOf(p).resultIntent)
        assertTrue(p.isFinishing)
        // A cancel fed back to the main screen must start no further screen.
        shadowOf(main).receiveResult(req, Activity.RESULT_CANCELED, null)
        assertNull(next(main))
    }

    @Test fun refusedShowsDialog() {
        // Started with no intent and no permission granted, the picker asks for read access on its
        // own.
        val p = start<PickerPicturesActivity>()
        val req = shadowOf(p).lastRequestedPermission
        assertArrayEquals(arrayOf(READ_EXTERNAL_STORAGE), req.requestedPermissions)
        p.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue("未授予相应权限，功能无法使用！" in dialogTexts())
        // A null adapter shows that no pictures were loaded after the refusal.
        assertNull(p.adapter)
    }
}
