/*
 * Has the system camera write a photo into a new file through the TakePicture contract and shows
 * it in bl_iv. Each choice from the base class's pager pages goes to super first, then into bl_iv
 * as a filter or a sticker. Saving writes the picture at its own size, tells the media scanner and
 * closes the screen.
 */
package com.obnedor.camera.pastercamera.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.util.ImageUtils
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.zero.magicshow.core.filter.utils.MagicFilterType
import kotlinx.android.synthetic.main.activity_camera.*
import java.io.File

/**
 * Takes a photo with the device's camera app, then lets the user put a filter, a background and
 * watermarks on it and save it.
 */
class Cameractivity : BasePicActivity() {

    /**
     * Set in init before the launch; the result callback decodes it, so it must not be read
     * earlier.
     */
    private lateinit var photoFile: File

    // Registered as a field, before the activity starts. Cancelled: the screen closes.
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val bitmap = if (taken) BitmapFactory.decodeFile(photoFile.path) else null
        if (bitmap == null) finish() else bl_iv.setImage(bitmap)
    }

    override fun getContentViewId() = R.layout.activity_camera

    override fun getViewPager(): QMUIViewPager = pager_pic

    override fun init() {
        // 0: the filter page lists the MagicShow filter types
        setViewPagerAdapter(0)
        photoFile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_${System.currentTimeMillis()}.jpg")
        // The camera writes through this content URI, but the result is read back from photoFile
        // itself.
        takePicture.launch(FileProvider.getUriForFile(this, "com.obnedor.camera.pastercamera.fileprovider", photoFile))
    }

    fun onImgBtnClick(v: View) {
        when (v) {
            ib_watermark -> showWatermark()
            ib_filter -> showFilter()
            ib_bg -> showCamareBg()
            ib_save -> savePicture()
            ib_back -> finish()
        }
    }

    private fun savePicture() {
        bl_iv.stickerLocked(true)
        // A null path returns with the stickers left locked and the screen still open.
        val path = bl_iv.save() ?: return
        ImageUtils.refreshMediaLib(this, File(path))
        Toast.makeText(this, "图片已保存！", Toast.LENGTH_LONG).show()
        finish()
    }

    override fun updateFilter(type: MagicFilterType) {
        super.updateFilter(type)
        bl_iv.addFilter(type)
    }

    override fun updatebg(type: Int) {
        super.updatebg(type)
        // type is a drawable resource id; the view centres the sticker at a third of the picture's
        // width.
        bl_iv.addSticker(BitmapDrawable(resources, BitmapFactory.decodeResource(resources, type)))
    }

    override fun addWatermark(bitmap: Bitmap) {
        super.addWatermark(bitmap)
        bl_iv.addSticker(BitmapDrawable(resources, bitmap))
    }
}
