/*
 * Builds a tab bar over a pager of four watermark pages, one WatermarkItemFragment for each type
 * from 0 to 3, each under one of four tab titles. A FragmentAdapter on the child fragment manager
 * fills the pager, and the tab layout is then tied to that pager.
 */
package com.obnedor.camera.pastercamera.fragment

import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.activity.BasePicActivity
import com.obnedor.camera.pastercamera.adapter.FragmentAdapter
import com.obnedor.camera.pastercamera.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_watermark.*

// The activity given is read back as the host, so that a fragment that the fragment manager makes
// again after a turn or a restore has it.
class WatermarkFragment() : BaseFragment() {
    constructor(activity: BasePicActivity) : this()
    private val activity get() = requireActivity() as BasePicActivity

    private var fragments: MutableList<WatermarkItemFragment> = arrayListOf()

    override fun getLayoutId(): Int = R.layout.fragment_watermark

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        // Tab titles, in the same order as the page types 0 to 3 handed to the adapter.
        val list = arrayListOf("最新", "网络用语", "图标", "文案")
        fragments = arrayListOf(
            WatermarkItemFragment(0, activity),
            WatermarkItemFragment(1, activity),
            WatermarkItemFragment(2, activity),
            WatermarkItemFragment(3, activity)
        )
        val adapter = FragmentAdapter(
            childFragmentManager,
            arrayListOf(
                WatermarkItemFragment(0, activity),
                WatermarkItemFragment(1, activity),
                WatermarkItemFragment(2, activity),
                WatermarkItemFragment(3, activity)
            ),
            list
        )
        pager_watermark.adapter = adapter
        // The tabs are linked after the adapter is set, so they are built from the pager's pages.
        tl_watermark.setupWithViewPager(pager_watermark)
        // With four pages, a limit of four keeps all of them loaded, so switching tabs does not
        // rebuild a page.
        pager_watermark.offscreenPageLimit = fragments.size
    }
}
