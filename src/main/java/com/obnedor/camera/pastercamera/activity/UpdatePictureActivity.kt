/*
 * Edits one photo. Its path arrives in a PictureModel extra, is decoded off the main thread and is
 * shown in a BLBeautifyImageView, which takes the watermark stickers and filters supplied by the
 * base class. Buttons route through onImgBtnClick. Save, crop and the ty screen each lock stickers
 * and write the image through save(). A pathbean EventBus event swaps in a new path and decodes
 * again, so registering in init is paired with unregistering in onDestroy.
 */
package com.obnedor.camera.pastercamera.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Toast
import com.muzhi.camerasdk.library.filter.util.ImageFilterTools
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.entity.PictureModel
import com.obnedor.camera.pastercamera.entity.pathbean
import com.obnedor.camera.pastercamera.util.ImageUtils
import com.obnedor.camera.pastercamera.view.BLBeautifyImageView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.io.File

class UpdatePictureActivity : BasePicActivity() {
    /**
     * Only getModel sets this field, and only when the extra is present. GetMsgEvent later
     * overwrites its path.
     */
    private lateinit var pictureModel: PictureModel;

    override fun getViewPager(): QMUIViewPager {
        return  this.findViewById<QMUIViewPager>(R.id.pager_pic)
    }
    override fun getContentViewId(): Int {
        return R.layout.activity_update_picture
    }

    override fun isStatusTextBlack() = true

    override fun init(): Unit {
        if (getModel()) {
            showLoading("")
            // Decoding can be slow, so it runs on a plain thread. Only the view update and the
            // dialogs go back through runOnUiThread.
            Thread(Runnable {
                val bitmap= BitmapFactory.decodeFile(pictureModel.path);
                runOnUiThread {
                    hideLoading()
                    // decodeFile yields null for an unreadable or non-image path, and that is
                    // shown as an error dialog.
                    if (null == bitmap) {
                        QMUIDialog.MessageDialogBuilder(this).setMessage("图片有误！")
                            .addAction(
                                "确定"
                            ) { dialog, _ ->  dialog.dismiss() }
                            .show()
                    } else {
                        this.findViewById<BLBeautifyImageView>(R.id.bl_iv).setImage(bitmap)
                    }
                }
            }).start()
            setViewPagerAdapter(1)
        }
        // Registration happens even when getModel failed. The isRegistered guard avoids the
        // exception EventBus throws on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadDialogAd()
    }

    private fun getModel(): Boolean {
        // A missing extra shows an error and leaves pictureModel unset, so init skips the decode
        // and the pager setup.
        val p = intent.getParcelableExtra<PictureModel>("PictureModel")
        if (null == p) {
            QMUIDialog.MessageDialogBuilder(this).setMessage("图片有误！")
                .addAction(
                    "确定"
                ) { dialog, _ -> dialog.dismiss() }
                .show()
            return false
        } else {
            pictureModel=p;
            pictureModel.printModel()
            return true
        }
    }

    fun onImgBtnClick(v: View) {
        // Each branch compares the clicked view with a button found by id, so other views fall
        // through and do nothing.
        if (v == this.findViewById<QMUIAlphaImageButton>(R.id.ib_save))
            savePicture()
        else if (v == this.findViewById<QMUIAlphaImageButton>(R.id.ib_location))
            injq()
        else if (v == this.findViewById<QMUIAlphaImageButton>(R.id.ib_watermark))
            showWatermark()
        else if (v == this.findViewById<QMUIAlphaImageButton>(R.id.ib_filter))
            showFilter()
        else if (v == this.findViewById<QMUIAlphaImageButton>(R.id.ib_back))
            finish()
        else if (v == this.findViewById<QMUIAlphaImageButton>(R.id.ib_ty))
            inty()
    }

    private fun inty() {
        // Stickers are locked before save(), as in injq and savePicture. The saved path goes to
        // DrawBaseActivity2 under camera_path, and then this screen closes.
        this.findViewById<BLBeautifyImageView>(R.id.bl_iv).stickerLocked(true)
        this.startActivity<DrawBaseActivity2>("camera_path" to this.findViewById<BLBeautifyImageView>(R.id.bl_iv).save())
        finish()
    }

    private fun injq() {
        this.findViewById<BLBeautifyImageView>(R.id.bl_iv).stickerLocked(true)
        this.startActivity<ImageCropActivity>("camera_path" to this.findViewById<BLBeautifyImageView>(R.id.bl_iv).save())
        finish()
    }

    private fun savePicture() {
        this.findViewById<BLBeautifyImageView>(R.id.bl_iv).stickerLocked(true)
        // save() hands back null when nothing new was written: the original path stands for it
        val s = this.findViewById<BLBeautifyImageView>(R.id.bl_iv).save() ?: pictureModel.path
        // This compares identity, not content. It is true when the elvis fallback supplied
        // pictureModel.path itself, because save() returned null, and that case is reported as a
        // failure.
        if (s === pictureModel.path) {
            Toast.makeText(this, "保存失败！", Toast.LENGTH_LONG).show()
        } else {
            // Only a newly written file reaches refreshMediaLib, before the success toast and
            // finish.
            ImageUtils.refreshMediaLib(this, File(s))
            Toast.makeText(this, "图片已保存！", Toast.LENGTH_LONG).show()
            finish()
        }
    }


    override fun addWatermark(bitmap: Bitmap) {
        // The base class handles the bitmap first, and the view then receives it as a sticker
        // drawable.
        super.addWatermark(bitmap)
        this.findViewById<BLBeautifyImageView>(R.id.bl_iv).addSticker(
            BitmapDrawable(
                resources,
                bitmap
            )
        )
    }

    override fun updateFilter(type: ImageFilterTools.FilterType?) {
        super.updateFilter(type)
        this.findViewById<BLBeautifyImageView>(R.id.bl_iv).addFilter(type)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * This runs on the main thread, so the loading indicator can appear before the decode moves to
     * a worker thread, as in init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun GetMsgEvent(event: pathbean) {
        // The path is stored first, so a later failed save falls back to this path rather than the
        // one from the intent.
        pictureModel.path = event.mpath
        showLoading("")
        Thread(Runnable {
            val bitmap= BitmapFactory.decodeFile(pictureModel.path);
            runOnUiThread {
                hideLoading()
                if (null == bitmap) {
                    QMUIDialog.MessageDialogBuilder(this).setMessage("图片有误！")
                        .addAction(
                            "确定"
                        ) { dialog, _ ->  dialog.dismiss() }
                        .show()
                } else {
                    this.findViewById<BLBeautifyImageView>(R.id.bl_iv).setImage(bitmap)
                }
            }
        }).start()
    }


}
