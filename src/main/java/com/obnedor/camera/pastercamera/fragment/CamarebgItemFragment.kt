package com.obnedor.camera.pastercamera.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.activity.BasePicActivity
import com.obnedor.camera.pastercamera.adapter.CamarebgAdpter
import com.obnedor.camera.pastercamera.base.BaseFragment

/**
 * One grid page of background images. The type picks the list, and a tap hands the chosen drawable
 * id to the activity. The type lives in the arguments and the activity given is read back as the
 * host, so that a page that the fragment manager makes again after a turn or a restore has both.
 */
class CamarebgItemFragment() : BaseFragment() {
    constructor(type: Int, activity: BasePicActivity) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }
    private val type get() = requireArguments().getInt("type")
    private val activity get() = requireActivity() as BasePicActivity
    private var adapter:CamarebgAdpter? = null
    override fun getLayoutId() = R.layout.fragment_watermark_item

    override fun initKotlinWidget() {
        // Type 0, and any value outside 1..4, falls back to getData0.
        val data = when(type) {
            1 -> getData1()
            2 -> getData2()
            3 -> getData3()
            4 -> getData4()
            else -> getData0()
        }
        adapter = CamarebgAdpter(data)
        // Three columns, so a six-image list fills two rows.
        requireView().findViewById<RecyclerView>(R.id.recycler_watermark).layoutManager = GridLayoutManager(context,3)
        requireView().findViewById<RecyclerView>(R.id.recycler_watermark).adapter = adapter
        adapter!!.setOnItemClickListener { _, _, position ->
            activity.updatebg(adapter!!.getItem(position))
        }
    }
    /**
     * Every list holds resource ids, not bitmaps. Order sets grid position: the first id sits
     * top-left.
     */
    private fun getData0()=arrayListOf(R.mipmap.ic_watermark0_01,R.mipmap.rm,R.mipmap.rm2,R.mipmap.rm3,R.mipmap.rm4,R.mipmap.rm5)
        private fun getData1()=arrayListOf(R.mipmap.sg1,R.mipmap.sg2,R.mipmap.sg3,R.mipmap.sg4,R.mipmap.sg5,R.mipmap.sg6)
        private fun getData2()= arrayListOf(R.mipmap.pic1,R.mipmap.pic2,R.mipmap.pic3,R.mipmap.pic5,R.mipmap.pic6,R.mipmap.pic7)
        private fun getData2Bitmap()=arrayListOf(R.mipmap.sg1,R.mipmap.sg2,R.mipmap.sg3,R.mipmap.sg4,R.mipmap.sg5,R.mipmap.sg6)
        private fun getData3()=arrayListOf(R.mipmap.sg1,R.mipmap.sg2,R.mipmap.sg3,R.mipmap.sg4,R.mipmap.sg5,R.mipmap.sg6)
        private fun getData3Bitmap()=arrayListOf(R.mipmap.sg1,R.mipmap.sg2,R.mipmap.sg3,R.mipmap.sg4,R.mipmap.sg5,R.mipmap.sg6)
        private fun getData4()=arrayListOf(R.mipmap.sg1,R.mipmap.sg2,R.mipmap.sg3,R.mipmap.sg4)
    }
