package com.obnedor.camera.pastercamera.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.activity.BasePicActivity
import com.obnedor.camera.pastercamera.adapter.FilterPictureAdapter
import com.obnedor.camera.pastercamera.base.BaseFragment
import com.obnedor.camera.pastercamera.util.ThisUtils
import com.zero.magicshow.adapter.FilterAdapter
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.core.filter.utils.MagicFilterType

/**
 * When filterType is 1, this shows picture previews from ThisUtils.getEffectList(). Any other
 * value shows the FilterAdapter over Constants.FILTER_TYPES. Both report a MagicFilterType to the
 * activity. The filterType lives in the arguments and the activity given is read back as the
 * host, so that a page that the fragment manager makes again after a turn or a restore has both.
 */
class FilterFragment() : BaseFragment() {
    constructor(activity: BasePicActivity, filterType: Int) : this() {
        arguments = Bundle().apply { putInt("filterType", filterType) }
    }
    private val filterType get() = requireArguments().getInt("filterType")
    private val activity get() = requireActivity() as BasePicActivity
    override fun getLayoutId() = R.layout.fragment_filter

    override fun initKotlinWidget() {
        if (filterType==1) {
            val picAdapter = FilterPictureAdapter(ThisUtils.getEffectList())
            picAdapter.setOnItemClickListener { adapter, view, position ->
                picAdapter.updateCheck(position)
                // The applied value is the FilterModel's own filterType, not this fragment's Int
                // filterType.
                activity.updateFilter(picAdapter.getItem(position).filterType)

            }
            requireView().findViewById<RecyclerView>(R.id.recycler_filter).adapter = picAdapter
            // The cast assumes the RecyclerView's item animator is a SimpleItemAnimator; another
            // animator type would throw here.
            // Turning off change animations stops the tapped row cross-fading when its check state
            // redraws.
            (requireView().findViewById<RecyclerView>(R.id.recycler_filter)
                .itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        else {
            val filterAdapter = FilterAdapter(
                context,
                Constants.FILTER_TYPES
            )
            filterAdapter.setOnFilterChangeListener(object :
                FilterAdapter.onFilterChangeListener {

                // This parameter shadows the fragment's filterType inside the listener.
                override fun onFilterChanged(filterType: MagicFilterType) {
                    activity.updateFilter(filterType)
                }
            })
            requireView().findViewById<RecyclerView>(R.id.recycler_filter).adapter = filterAdapter

        }
        // Set for both branches: one horizontal row of filters.
        requireView().findViewById<RecyclerView>(R.id.recycler_filter).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    }



}
