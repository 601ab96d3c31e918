package com.obnedor.camera.pastercamera.fragment

import com.google.android.material.tabs.TabLayout
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.activity.BasePicActivity
import com.obnedor.camera.pastercamera.adapter.FragmentAdapter
import com.obnedor.camera.pastercamera.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUIViewPager

/**
 * Hosts three tabbed pages of background images. Each page is a CamarebgItemFragment whose type
 * number picks its image list. The activity given is read back as the host, so that a fragment
 * that the fragment manager makes again after a turn or a restore has it.
 */
class BgFragment() : BaseFragment() {
    constructor(activity: BasePicActivity) : this()
    private val activity get() = requireActivity() as BasePicActivity
    private var fragments = mutableListOf<CamarebgItemFragment>()
    override fun getLayoutId()= R.layout.fragment_watermark
    override fun initKotlinWidget() {
        super.initKotlinWidget()
        // Titles pair with pages by index: "最新" shows type 0, "水果" type 1 and "最热" type 2.
        val titles = arrayListOf("最新",  "水果", "最热")
        fragments = arrayListOf(CamarebgItemFragment(0,activity), CamarebgItemFragment(1,activity), CamarebgItemFragment(2,activity))

        val adapter = FragmentAdapter(childFragmentManager, arrayListOf(CamarebgItemFragment(0  ,activity), CamarebgItemFragment(1,activity), CamarebgItemFragment(2,activity)), titles)
        requireView().findViewById<QMUIViewPager>(R.id.pager_watermark).adapter = adapter

        requireView().findViewById<TabLayout>(R.id.tl_watermark)
            .setupWithViewPager(requireView().findViewById<QMUIViewPager>(R.id.pager_watermark))
        // The limit equals the page count (3), so once loaded, every page stays alive while tabs
        // are switched.
        requireView().findViewById<QMUIViewPager>(R.id.pager_watermark).offscreenPageLimit = fragments.size
    }


}
