package com.obnedor.camera.pastercamera.fragment

import com.google.android.material.tabs.TabLayout
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.activity.BasePicActivity
import com.obnedor.camera.pastercamera.adapter.FragmentAdapter
import com.obnedor.camera.pastercamera.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUIViewPager

/**
 * Tabs for drawing settings: brush, brush size and brush color, backed by DrawitemFragment pages
 * of type 0, 1 and 2 in that order. The activity given is read back as the host, so that a
 * fragment that the fragment manager makes again after a turn or a restore has it.
 */
class DrawFragment() : BaseFragment() {
    constructor(activity: BasePicActivity) : this()
    private val activity get() = requireActivity() as BasePicActivity
    private var fragments = mutableListOf<DrawitemFragment>()
    override fun getLayoutId()= R.layout.fragment_draw
    override fun initKotlinWidget() {
        super.initKotlinWidget()
        // Title order must match the page order below, since the tab at index i shows the page at
        // index i.
        val titles = arrayListOf("画笔", "画笔大小" , "画笔颜色")
        fragments = arrayListOf(DrawitemFragment(0,activity), DrawitemFragment(1,activity), DrawitemFragment(2,activity))

        val adapter = FragmentAdapter(childFragmentManager, arrayListOf( DrawitemFragment(0,activity), DrawitemFragment(1,activity), DrawitemFragment(2,activity)), titles)
        requireView().findViewById<QMUIViewPager>(R.id.pager_watermark).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tl_watermark)
            .setupWithViewPager(requireView().findViewById<QMUIViewPager>(R.id.pager_watermark))
        // All three pages stay alive, so switching tabs does not destroy them.
        requireView().findViewById<QMUIViewPager>(R.id.pager_watermark).offscreenPageLimit = fragments.size
    }


}
