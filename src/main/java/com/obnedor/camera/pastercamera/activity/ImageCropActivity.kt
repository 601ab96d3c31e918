/*
 * Shows the image from the camera_path extra in a crop view. Save writes the cropped bitmap back
 * to that file and also saves it to a new JPEG path. It then forwards that new path to
 * UpdatePictureActivity unless the launching intent has a type extra. Back forwards the unchanged
 * path instead.
 */
package com.obnedor.camera.pastercamera.activity

import android.graphics.BitmapFactory
import android.view.View

import cn.jarlen.photoedit.utils.FileUtils

import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.ad.AdActivity
import com.obnedor.camera.pastercamera.entity.PictureModel
import com.obnedor.camera.pastercamera.util.ImageUtils
import kotlinx.android.synthetic.main.activity_image_crop.*

import org.jetbrains.anko.startActivity

class ImageCropActivity : AdActivity() {

    override fun getContentViewId() = R.layout.activity_image_crop

    private var mPath: String? = null

    override fun init() {
        mPath = intent.getStringExtra("camera_path")
        val bitmap = BitmapFactory.decodeFile(mPath)

        val mCorner = BitmapFactory.decodeResource(resources, R.drawable.crop_button)

        cropmageView?.setCropOverlayCornerBitmap(mCorner)
        cropmageView?.setImageBitmap(bitmap)
        cropmageView?.setGuidelines(1)
        cropmageView?.setFixedAspectRatio(false)

        loadDialogAd()

    }

    /**
     * Only ib_save and ib_back are handled; clicks from any other view do nothing.
     */
    fun onImgBtnClick(v: View) {
        if (v == ib_save) {
            savePicture()
        } else if (v == ib_back) {
            imgfinish()
        }
    }

    private fun savePicture() {
        val bitmap = cropmageView.croppedImage
        FileUtils.writeImage(bitmap, mPath, 100)
        // mPath is replaced here, so the model below carries the new JPEG path rather than the
        // camera path.
        mPath = ImageUtils.saveBitmapJpg(this, bitmap)
        val model = PictureModel()
        model.path = mPath
        if (!intent.hasExtra("type")) {
            startActivity<UpdatePictureActivity>("PictureModel" to model)
        }
        finish()

    }

    /**
     * Always opens UpdatePictureActivity, even when a type extra is present, and passes mPath as
     * it was loaded, since nothing was saved.
     */
    private fun imgfinish() {
        val model = PictureModel()
        model.path = mPath
        startActivity<UpdatePictureActivity>("PictureModel" to model)
        finish()
    }

    override fun doOnBackPressed() {
        imgfinish()
    }
}
