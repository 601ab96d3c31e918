/*
 * Builds the "my" page: a titled top bar above a vertical list of four icon rows, where a tap on a
 * row opens the screen picked by that row's position. Only the list index links each icon to its
 * action, so the order of the icon list and of the click cases must stay in step.
 */
package com.obnedor.camera.pastercamera.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.activity.AboutUsActivity
import com.obnedor.camera.pastercamera.activity.FeedbackActivity
import com.obnedor.camera.pastercamera.activity.PrivacyActivity
import com.obnedor.camera.pastercamera.adapter.MineAdapter
import com.obnedor.camera.pastercamera.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class MineFragment : BaseFragment() {
    override fun getLayoutId()= R.layout.fragment_mine
    override fun initKotlinWidget() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("我的")
        }
        val data = arrayListOf(R.mipmap.icon_set_feedback,R.mipmap.icon_set_privacy_policy,R.mipmap.icon_set_about_us, R.mipmap.icon_set_user_agreement)
        val adapter = MineAdapter(data)
        adapter.setOnItemClickListener{
                adapter,view,position->
            when(position) {
                0->requireActivity().startActivity<FeedbackActivity>()
                // Cases 1 and 3 both go through PrivacyActivity.showRule and differ only in the
                // constant passed.
                1->PrivacyActivity.showRule(context, PrivacyActivity.ShowPolicy)
                2->requireActivity().startActivity<AboutUsActivity>()
                3->PrivacyActivity.showRule(context, PrivacyActivity.ShowUserAgreement)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_mine).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_mine).adapter = adapter
    }
}
