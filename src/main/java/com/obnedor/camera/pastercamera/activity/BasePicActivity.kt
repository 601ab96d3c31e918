/*
 * Provides a shared bottom panel for picture-editing screens: a pager with the watermark, filter
 * and background fragments at pages 0, 1 and 2. A subclass supplies the pager and must call
 * setViewPagerAdapter before any show, hide or back call, because the pager field is lateinit.
 * After that it opens a page with showWatermark, showFilter or showCamareBg. The default update
 * and add hooks hide the panel. While the panel is visible, back closes it instead of leaving the
 * screen.
 */
package com.obnedor.camera.pastercamera.activity

import android.graphics.Bitmap
import android.view.View

import com.muzhi.camerasdk.library.filter.util.ImageFilterTools
import com.obnedor.camera.pastercamera.ad.AdActivity
import com.obnedor.camera.pastercamera.adapter.FragmentAdapter
import com.obnedor.camera.pastercamera.base.BaseFragment
import com.obnedor.camera.pastercamera.fragment.BgFragment
import com.obnedor.camera.pastercamera.fragment.FilterFragment
import com.obnedor.camera.pastercamera.fragment.WatermarkFragment
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.zero.magicshow.core.filter.utils.MagicFilterType

abstract class BasePicActivity : AdActivity() {


    protected lateinit var watermarkFragment: WatermarkFragment
    protected lateinit var bgFragment: BgFragment
    private lateinit var pagerView: QMUIViewPager


    abstract fun getViewPager(): QMUIViewPager


    protected fun setViewPagerAdapter(filterType: Int) {

        pagerView = getViewPager()
        watermarkFragment = WatermarkFragment(this)
        bgFragment = BgFragment(this)
        // filterType goes straight to FilterFragment, and the order of this list sets the page
        // indices the show methods use, so reordering it breaks them.
        val adapter = FragmentAdapter(supportFragmentManager, arrayListOf<BaseFragment>(watermarkFragment, FilterFragment(this, filterType), bgFragment))
        pagerView.setAdapter(adapter)
        // Swiping is off, so pages change only through the show methods.
        pagerView.setSwipeable(false)
    }

    open fun updatetynum(type: Int) {
        hidePager()
    }

    open fun updateFilter(type: ImageFilterTools.FilterType?) {
        hidePager()
    }

    open fun updateFilter(type: MagicFilterType) {
        hidePager()
    }

    /**
     * Unlike the other hooks, this default leaves the panel as it is.
     */
    open fun updatety(type: Int, ctype: Int) {

    }

    open fun updatebg(type: Int) {

        hidePager()
    }


    open fun addWatermark(bitmap: Bitmap) {
        hidePager()
    }

    /**
     * 显示水印
     */
    protected fun showWatermark() {

        pagerView.visibility = View.VISIBLE
        pagerView.setCurrentItem(0, false)
    }

    /**
     * 显示摄影背景
     */
    protected fun showCamareBg() {
        pagerView.visibility = View.VISIBLE
        pagerView.setCurrentItem(2, false)
    }

    /**
     * 显示滤镜
     */
    protected fun showFilter() {

        pagerView.visibility = View.VISIBLE
        pagerView.setCurrentItem(1, false)
    }

    fun hidePager() {
        pagerView.visibility = View.GONE
    }

    override fun doOnBackPressed() {

        if (pagerView.visibility == View.VISIBLE) {
            pagerView.visibility = View.GONE
        } else {
            super.doOnBackPressed()
        }
    }

    open fun selectLocationBack() {
    }
}
