/*
 * Hosts the home screen: it sets up ads, asks for storage access, and sends each tool button to
 * the picture picker. Three result launchers open the same PickerPicturesActivity, and the
 * launcher that was used decides where the chosen picture goes: the full model goes to
 * UpdatePictureActivity, while only its path goes to ImageCropActivity or DrawBaseActivity2. Each
 * launcher acts only on a RESULT_OK reply that carries data with a "picture" extra, so backing out
 * of the picker leaves the home screen as it was. SaveBitmap is separate from this flow and writes
 * a JPEG into Constants.filePath.
 */
package com.obnedor.camera.pastercamera.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.ad.AdActivity
import com.obnedor.camera.pastercamera.ad.AdManager
import com.obnedor.camera.pastercamera.ad.TTAdManagerHolder
import com.obnedor.camera.pastercamera.entity.PictureModel
import com.zero.magicshow.common.utils.Constants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.startActivity

class MainActivity: AdActivity() {

    // Result launchers must be registered before the activity is started
    private val pictureLauncher = registerForActivityResult( ActivityResultContracts.StartActivityForResult(),
                object : ActivityResultCallback<ActivityResult> {
                    // A picker closed without a selection replies with no data and a non-OK code,
                    // so this check ends the flow with nothing opened.
                    override fun onActivityResult(result: ActivityResult) {
                        if (result.resultCode == RESULT_OK&&result.data!=null) {
                            // The picker puts the model under "picture". If the extra is missing
                            // the value is null, and picture?.apply skips the navigation.
                            var picture =result.data!!.getParcelableExtra<PictureModel>("picture")
                            picture?.apply {
                                goUpdatePicture(this)
                            }
                        }
                    }
                })

    /**
     * This uses the same picker as pictureLauncher, but only the path of the result is passed on,
     * to the crop screen.
     */
    private val cropPictureLauncher = registerForActivityResult( ActivityResultContracts.StartActivityForResult(),
                object : ActivityResultCallback<ActivityResult> {
                    override fun onActivityResult(result: ActivityResult) {
                        if (result.resultCode == RESULT_OK&&result.data!=null) {
                            var picture =result.data!!.getParcelableExtra<PictureModel>("picture")
                            picture?.apply {
                                goCropPicture(this)
                                Log.i("MainActivity", "selectCropPicture: ${this.path}")
                            }
                        }
                    }
                })

    /**
     * This one routes the picked path to DrawBaseActivity2. Apart from the destination and the log
     * text, it handles the result the same way as cropPictureLauncher.
     */
    private val drawPictureLauncher = registerForActivityResult( ActivityResultContracts.StartActivityForResult(),
                object : ActivityResultCallback<ActivityResult> {
                    override fun onActivityResult(result: ActivityResult) {
                        if (result.resultCode == RESULT_OK&&result.data!=null) {
                            var picture =result.data!!.getParcelableExtra<PictureModel>("picture")
                            picture?.apply {
                                goDrawPicture(this)
                                Log.i("MainActivity", "selectDrawPicture: ${this.path}")
                            }
                        }
                    }
                })

    override fun getContentViewId(): Int {

        return R.layout.activity_main
    }

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out) //添加动画
        initView()

        // setActivity is called again before each ad call, and its return value is used as the
        // receiver of the call chained after it.
        AdManager.getInstance().setActivity(this).loadFullVideoAd()
        AdManager.getInstance().setActivity(this).showBannerBottom(bannerView)
        // Runs after the banner is set up. The dialog ad itself waits until the storage permission
        // request has been answered.
        showDialogAd()

    }
    private fun showDialogAd() {
        // Both branches make the same two calls. The dialog ad and TTAdManagerHolder's permission
        // check therefore follow the storage prompt whether the user grants or denies it.
        XXPermissions.with(this)
            .permission( Permission.READ_EXTERNAL_STORAGE,Permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermission {
                override fun hasPermission(
                    granted: MutableList<String>,
                    all: Boolean
                ) {
                    loadDialogAd()
                    TTAdManagerHolder.get().requestPermissionIfNecessary(this@MainActivity);
                }

                override fun noPermission(denied: MutableList<String>, never: Boolean) {
                    loadDialogAd()
                    TTAdManagerHolder.get().requestPermissionIfNecessary(this@MainActivity);
                }
            });
    }

    private fun initView() {

        // The right-hand image button in the top bar opens Minectivity.
        topBar.addRightImageButton(R.mipmap.mine_ico, R.id.top_bar_right_image)
                .setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        startActivity<Minectivity>()
                    }

                })

        iv_tocamera.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                startActivity<Cameractivity>()
            }

        })

        setonclick()
    }

    private fun setonclick() {
        // iv_lj and iv_tz both go through selectPicture, so both of them end in
        // UpdatePictureActivity.
        iv_lj.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                selectPicture()
            }
        })

        iv_tz.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                selectPicture()
            }

        })

        iv_cj.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                selectCropPicture()
            }
        })
        iv_ty.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                selectDrawPicture()
            }
        })

    }

    /**
     * All three select methods launch the same picker. Only the launcher differs, and the launcher
     * picks the destination when the result comes back.
     */
    private fun selectPicture() {
        pictureLauncher.launch( Intent(this,PickerPicturesActivity::class.java))
    }
    private fun selectCropPicture() {
        cropPictureLauncher.launch( Intent(this,PickerPicturesActivity::class.java))
    }

    private fun selectDrawPicture() {
        drawPictureLauncher.launch( Intent(this,PickerPicturesActivity::class.java))
    }

    private fun goUpdatePicture(pictureModel: PictureModel) {
        startActivity<UpdatePictureActivity>("PictureModel" to pictureModel)
    }

    private fun goCropPicture(pictureModel: PictureModel) {
        // The crop and draw screens receive the path under "camera_path" along with "type" set to
        // 1, not the PictureModel itself.
        startActivity<ImageCropActivity>("camera_path" to pictureModel.path,"type" to 1)
    }
    private fun goDrawPicture(pictureModel: PictureModel) {
        startActivity<DrawBaseActivity2>("camera_path" to pictureModel.path,"type" to 1)
    }
    /**
     * Writes the bitmap as JPEG at quality 90 to Constants.filePath + name + ".jpg" and returns
     * its absolute path. Returns null when external storage is not mounted, the bitmap does not
     * compress or writing throws IOException; the stream is closed either way. No separator is
     * inserted, so filePath must end with one. For example, "/x/" with name "a" gives "/x/a.jpg",
     * but "/x" would give "/xa.jpg".
     */
    fun SaveBitmap(bitmap: Bitmap,name: String): String? {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val dirFile = File(Constants.filePath)
            if (!dirFile.exists()) {
                // mkdir creates only the last directory level, so the parent of filePath must
                // already exist. Its return value is not checked. If the directory is missing,
                // opening the stream fails with an IOException, which is caught below and leads to
                // a null return.
                dirFile.mkdir()
            }
            val myCaptureFile = File(Constants.filePath+name+".jpg")
            try {
                FileOutputStream(myCaptureFile).use { out ->
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        out.flush()
                        return myCaptureFile.absolutePath
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

}
