/*
 * Lets the user pick one picture from a three-column grid and returns it to the caller. Storage
 * read permission is requested first, and only a full grant starts loading pictures on a
 * background thread. The results are then bound to a new adapter on the main thread. "完成" returns
 * the checked item under the "picture" key as RESULT_OK. Without a checked item the screen closes
 * without setting a result.
 */
package com.obnedor.camera.pastercamera.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.ad.AdActivity
import com.obnedor.camera.pastercamera.adapter.PicturesPickerAdapter
import com.obnedor.camera.pastercamera.entity.PictureModel
import com.obnedor.camera.pastercamera.util.ThisUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import kotlinx.android.synthetic.main.activity_picker_pictures.*

class PickerPicturesActivity : AdActivity() {

    // Stays null until pictures have loaded, so surePicture only finishes the screen before then.
    var adapter: PicturesPickerAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_picker_pictures
    }

    override fun init() {
        topBar.setTitle("选择图片")
        topBar.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }

        })
        topBar.addRightTextButton("完成", R.id.top_bar_right_text)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        surePicture()
                    }

                })

        // Turning off change animations stops RecyclerView from cross-fading an item when it is
        // reported as changed, such as when the check mark moves. The cast fails if another
        // animator type is set.
        recycler_pictures_picker.layoutManager = GridLayoutManager(this, 3)
        (recycler_pictures_picker.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        getPermissions()
        loadDialogAd()
    }

    private fun getPermissions() {
        XXPermissions.with(this)
                .permission(
                    arrayOf(Permission.READ_EXTERNAL_STORAGE)
                )
                .request(object : OnPermission {
                    // On denial only a message is shown. The grid stays empty, and "完成" can only
                    // close the screen with no result.
                    override fun noPermission(denied: MutableList<String>?, never: Boolean) {
                        QMUIDialog.MessageDialogBuilder(this@PickerPicturesActivity)
                                .setMessage("未授予相应权限，功能无法使用！")
                                .addAction("确定",
                                        QMUIDialogAction.ActionListener { dialog, index ->
                                            dialog.dismiss()
                                        }
                                ).show()
                    }

                    override fun hasPermission(
                        granted: MutableList<String>?,
                        all: Boolean
                    ) {
                        // A partial grant is treated like a denial. Pictures load only when every
                        // requested permission was granted.
                        if (all) {
                            this@PickerPicturesActivity.havePermissions()
                        } else {
                            QMUIDialog.MessageDialogBuilder(this@PickerPicturesActivity)
                                    .setMessage("未授予相应权限，功能无法使用！")
                                    .addAction("确定",
                                            QMUIDialogAction.ActionListener { dialog, index ->
                                                dialog.dismiss()
                                            }
                                    ).show()
                        }
                    }

                })
    }

    private fun havePermissions() {
        // The loading indicator is shown here on the main thread and hidden inside the
        // runOnUiThread block below, once the list arrives.
        showLoading("")
        // The picture query runs on a new worker thread so that the main thread is not blocked
        // while it runs.
        Thread(Runnable {
            ThisUtils.loadPictures(
                this, object : ThisUtils.LoadPictureCallback {
                    override fun callback(list: ArrayList<PictureModel>) {
                        // RecyclerView and the loading view may only be changed on the main
                        // thread, so binding is posted there.
                        runOnUiThread(Runnable {
                            hideLoading()
                            try {
                                // A fresh adapter is built for each load, so any earlier check
                                // position is dropped along with the old one.
                                adapter = PicturesPickerAdapter(list)

                                adapter?.setOnItemClickListener(object : OnItemClickListener {
                                    override fun onItemClick(
                                        adapter: BaseQuickAdapter<*, *>, view: View,
                                        position: Int
                                    ) {
                                        // The lambda's adapter parameter shadows the field, so the
                                        // call goes through this@PickerPicturesActivity to reach
                                        // the typed PicturesPickerAdapter.
                                        this@PickerPicturesActivity.adapter?.updateCheck(position)
                                    }

                                })
                                recycler_pictures_picker.adapter = adapter
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        })
                    }

                })
        }).start()


    }

    // A negative checkPosition means nothing is checked. In that case, as with a null adapter or
    // item, finish runs without setResult and the caller gets the default cancelled result with no
    // data.
    private fun surePicture() {
        adapter?.apply {
            if (checkPosition >= 0) {
                getItem(checkPosition)?.let {
                    var intent = Intent()
                    // MainActivity reads the value back with getParcelableExtra under the same
                    // "picture" key.
                    intent.putExtra("picture", it)
                    setResult(Activity.RESULT_OK, intent)
                }
            }
        }
        finish()
    }
}
