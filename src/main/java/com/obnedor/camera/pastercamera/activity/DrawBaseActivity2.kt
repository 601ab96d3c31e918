package com.obnedor.camera.pastercamera.activity

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.Toast
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.adapter.FragmentAdapter
import com.obnedor.camera.pastercamera.base.BaseFragment
import com.obnedor.camera.pastercamera.entity.PictureModel
import com.obnedor.camera.pastercamera.fragment.DrawFragment
import com.obnedor.camera.pastercamera.util.ImageUtils
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_draw.*
import org.jetbrains.anko.startActivity
import java.io.File

/**
 * Finger drawing over the picture at "camera_path". With "type" the screen just closes after
 * saving; without it the editor opens on the saved picture.
 */
class DrawBaseActivity2 : BasePicActivity() {

    override fun getContentViewId() = R.layout.activity_draw

    override fun getViewPager(): QMUIViewPager = pager_pic

    override fun init() {
        // Sets the base's pager; its three pages are swapped for the one draw settings page
        // before the pager's first layout, so none of them is ever created.
        setViewPagerAdapter(1)
        pager_pic.adapter = FragmentAdapter(supportFragmentManager, arrayListOf<BaseFragment>(DrawFragment(this)))
        // decodeFile gives null for a missing path or an unreadable file
        val bitmap = BitmapFactory.decodeFile(intent.getStringExtra("camera_path"))
        if (bitmap == null) {
            QMUIDialog.MessageDialogBuilder(this).setMessage("图片有误！")
                .addAction("确定") { dialog, _ -> dialog.dismiss() }
                .show()
        } else {
            draw_view.setImage(bitmap)
        }
    }

    fun onImgBtnClick(v: View) {
        when (v) {
            ib_draw -> pager_pic.visibility = View.VISIBLE
            ib_save -> savePicture()
            ib_back -> finish()
        }
    }

    /**
     * type is the tapped item (1..3), ctype the tab: 0 brush style, 1 width, 2 colour.
     */
    override fun updatety(type: Int, ctype: Int) {
        super.updatety(type, ctype)
        when (ctype) {
            0 -> draw_view.brushStyle = type
            1 -> draw_view.brush.strokeWidth = type * type * 4 * resources.displayMetrics.density
            2 -> draw_view.brush.color = when (type) {
                1 -> Color.RED
                2 -> Color.GREEN
                else -> Color.BLUE
            }
        }
    }

    private fun savePicture() {
        val bitmap = draw_view.getDrawing() ?: return
        val path = ImageUtils.saveBitmapJpg(this, bitmap)
        ImageUtils.refreshMediaLib(this, File(path))
        Toast.makeText(this, "图片已保存！", Toast.LENGTH_LONG).show()
        if (!intent.hasExtra("type")) {
            val model = PictureModel()
            model.path = path
            startActivity<UpdatePictureActivity>("PictureModel" to model)
        }
        finish()
    }
}
