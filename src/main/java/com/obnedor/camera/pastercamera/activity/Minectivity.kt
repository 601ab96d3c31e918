/*
 * Shows the settings list as four icons in a RecyclerView under a back button that closes the
 * screen. A tap on a row opens feedback, the privacy policy, about-us or the user agreement,
 * chosen by the row's position.
 */
package com.obnedor.camera.pastercamera.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obnedor.camera.pastercamera.R
import com.obnedor.camera.pastercamera.adapter.MineAdapter
import com.obnedor.camera.pastercamera.base.BaseActivity
import kotlinx.android.synthetic.main.activity_mine.*
import org.jetbrains.anko.startActivity

class Minectivity:BaseActivity(){

    override fun getContentViewId(): Int {
        return R.layout.activity_mine
    }

    override fun init() {
        topBar.setTitle("我的")
        topBar.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })
        var mlist = ArrayList<Int>()
        mlist.add(R.mipmap.icon_set_feedback)
        mlist.add(R.mipmap.icon_set_privacy_policy)
        mlist.add(R.mipmap.icon_set_about_us)
        mlist.add(R.mipmap.icon_set_user_agreement)

        // The when branches match positions to the order in mlist, so reordering or inserting
        // icons means changing the branch numbers too. For example, a tap on row 2 opens
        // AboutUsActivity. A position outside 0 to 3 does nothing.
        var adapter = MineAdapter(mlist)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when(position){
                    0->{
                        startActivity<FeedbackActivity>()
                    }
                    1->{
                        PrivacyActivity.showRule(activity, PrivacyActivity.ShowPolicy)
                    }
                    2->{
                        startActivity<AboutUsActivity>()
                    }
                    3->{
                        PrivacyActivity.showRule(activity, PrivacyActivity.ShowUserAgreement)
                    }
                }
            }
        })

        recycler_mine.layoutManager = LinearLayoutManager(activity)
        recycler_mine.adapter = adapter
    }
}
