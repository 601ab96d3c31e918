package com.obnedor.camera.pastercamera.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.activity.BasePicActivity
import com.obnedor.camera.pastercamera.adapter.CamarebgAdpter
import com.obnedor.camera.pastercamera.base.BaseFragment

/**
 * One page of drawing options. A tap reports the chosen option and this page's type to the
 * activity. The type lives in the arguments and the activity given is read back as the host, so
 * that a page that the fragment manager makes again after a turn or a restore has both.
 */
class DrawitemFragment() : BaseFragment() {
    constructor(type: Int, activity: BasePicActivity) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }
    private val type get() = requireArguments().getInt("type")
    private val activity get() = requireActivity() as BasePicActivity
    private var adapter:CamarebgAdpter? = null
    override fun getLayoutId() = R.layout.fragment_watermark_item

    override fun initKotlinWidget() {
        val data = when(type) {
            1 -> getData1()         //画笔大小
            2 -> getData2()         //画笔颜色
            3 -> getData3()
            else -> getData0()      //画笔
        }
        adapter = CamarebgAdpter(data)
        requireView().findViewById<RecyclerView>(R.id.recycler_watermark).layoutManager = GridLayoutManager(context,3)
        requireView().findViewById<RecyclerView>(R.id.recycler_watermark).adapter = adapter
        adapter!!.setOnItemClickListener { _, _, position ->
            activity.updatety(position+1,type)
        }
    }
    /**
     * getData0, getData1 and getData2 hold the same three icons, so these pages look alike and
     * differ only in the type passed on tap.
     */
    private fun getData0()= arrayListOf(R.mipmap.ic_watermark2_01,R.mipmap.ic_watermark2_02,R.mipmap.ic_watermark2_03)
    private fun getData1()= arrayListOf(R.mipmap.ic_watermark2_01,R.mipmap.ic_watermark2_02,R.mipmap.ic_watermark2_03)
    private fun getData2()= arrayListOf(R.mipmap.ic_watermark2_01,R.mipmap.ic_watermark2_02,R.mipmap.ic_watermark2_03)
    private fun getData2Bitmap()=arrayListOf(R.mipmap.sg1,R.mipmap.sg2,R.mipmap.sg3,R.mipmap.sg4,R.mipmap.sg5,R.mipmap.sg6)
    private fun getData3()=arrayListOf(R.mipmap.sg1,R.mipmap.sg2,R.mipmap.sg3,R.mipmap.sg4,R.mipmap.sg5,R.mipmap.sg6)
    private fun getData3Bitmap()=arrayListOf(R.mipmap.sg1,R.mipmap.sg2,R.mipmap.sg3,R.mipmap.sg4,R.mipmap.sg5,R.mipmap.sg6)
    private fun getData4()=arrayListOf(R.mipmap.sg1,R.mipmap.sg2,R.mipmap.sg3,R.mipmap.sg4)
}
