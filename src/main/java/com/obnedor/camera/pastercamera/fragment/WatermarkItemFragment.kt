/*
 * Shows one category of watermark thumbnails in a three-column grid and sends a tapped item to the
 * host activity. The page type is kept in the arguments and picks which resource list feeds the
 * WatermarkAdapter. For types 2 and 3, a second list of the same length is also given to the
 * adapter through setBitmaps. Taps come back through the adapter's Listener as a Bitmap or null.
 * The host then either adds that bitmap as a watermark or closes its pager.
 */
package com.obnedor.camera.pastercamera.fragment

import android.graphics.Bitmap
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.activity.BasePicActivity
import com.obnedor.camera.pastercamera.adapter.WatermarkAdapter
import com.obnedor.camera.pastercamera.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_watermark_item.*

// The type lives in the arguments and the activity given is read back as the host, so that a page
// that the fragment manager makes again after a turn or a restore has both.
class WatermarkItemFragment() : BaseFragment() {
    constructor(type: Int, activity: BasePicActivity) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }
    // This is read from the arguments on each access, and requireArguments throws if the fragment
    // came from the no-argument constructor with no arguments set.
    private val type get() = requireArguments().getInt("type")
    private val activity get() = requireActivity() as BasePicActivity

    override fun getLayoutId(): Int = R.layout.fragment_watermark_item

    // Nullable only because it is built in initKotlinWidget rather than at construction.
    private var adapter: WatermarkAdapter? = null

    override fun initKotlinWidget() {
        // Type 0 and any value outside 1 to 4 fall back to getData0, so a page built with type 0
        // shows six icons.
        val list = when (type) {
            1 -> getData1()
            2 -> getData2()
            3 -> getData3()
            4 -> getData4()
            else -> getData0()
        }
        adapter = WatermarkAdapter(list)
        // The bitmap lists match getData2 and getData3 entry for entry, six each, while types 0, 1
        // and 4 pass no bitmap list.
        if (type == 2) {
            adapter!!.setBitmaps(getData2Bitmap())
        }
        if (type == 3) {
            adapter?.setBitmaps(getData3Bitmap())
        }
        adapter?.setListener(object : WatermarkAdapter.Listener {
            override fun onItemClick(bitmap: Bitmap?) {
                if (bitmap == null) {
                    // No bitmap for this item: close the pager instead of adding a watermark
                    activity.hidePager()
                } else {
                    activity.addWatermark(bitmap)
                }
            }
        })
        // Three columns, so the nine entries of getData1 fill three full rows.
        recycler_watermark.layoutManager = GridLayoutManager(context, 3)
        recycler_watermark.adapter = adapter
    }

    private fun getData0(): ArrayList<Int?> {
        return arrayListOf(
            R.mipmap.ic_watermark0_01, R.mipmap.xin1, R.mipmap.sy2,
            R.mipmap.xgs1, R.mipmap.xgs2, R.mipmap.xgs3
        )
    }

    private fun getData1(): ArrayList<Int?> {
        return arrayListOf(
            R.mipmap.wz1,
            R.mipmap.wz2,
            R.mipmap.wz3,
            R.mipmap.wz4,
            R.mipmap.wz5,
            R.mipmap.wz7,
            R.mipmap.wz8,
            R.mipmap.wz9,
            R.mipmap.wz10
        )
    }

    private fun getData2(): ArrayList<Int?> {
        return arrayListOf(
            R.mipmap.ic_watermark2_01, R.mipmap.ic_watermark2_02, R.mipmap.ic_watermark2_03,
            R.mipmap.ic_watermark2_04, R.mipmap.ic_watermark2_05, R.mipmap.ic_watermark2_06
        )
    }
    private fun getData2Bitmap(): ArrayList<Int?> {
        return arrayListOf(
            R.mipmap.ic_watermark2_01_, R.mipmap.ic_watermark2_02_, R.mipmap.ic_watermark2_03_,
            R.mipmap.ic_watermark2_04_, R.mipmap.ic_watermark2_05_, R.mipmap.ic_watermark2_06_
        )
    }

    private fun getData3(): ArrayList<Int?> {
        return arrayListOf(
            R.mipmap.ic_watermark3_01, R.mipmap.ic_watermark3_02, R.mipmap.ic_watermark3_03,
            R.mipmap.ic_watermark3_04, R.mipmap.ic_watermark3_05, R.mipmap.ic_watermark3_06
        )
    }
    private fun getData3Bitmap(): ArrayList<Int?> {
        return arrayListOf(
            R.mipmap.ic_watermark3_01_, R.mipmap.ic_watermark3_02_, R.mipmap.ic_watermark3_03_,
            R.mipmap.ic_watermark3_04_, R.mipmap.ic_watermark3_05_, R.mipmap.ic_watermark3_06_
        )
    }

    private fun getData4(): ArrayList<Int?> {
        return arrayListOf(
            R.mipmap.ic_watermark4_01, R.mipmap.ic_watermark4_02, R.mipmap.ic_watermark4_03,
            R.mipmap.ic_watermark4_04
        )
    }
}
