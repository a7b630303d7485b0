/*
 * Sends two requests at start, both keyed on the logged-in user's phone. The first fills the team
 * name, the honour value and the activity list. The second decides whether the captain tools
 * appear: the captain section is only ever made visible, when updateLaoMoCaptain is called, and
 * nothing here hides it again. Tapping an activity row opens its detail screen by id.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_lao_mo_mine.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.LaoMoActiveContract
import org.lannenia.puyanggonghui.contract.LaoMoActivePresenter
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiDetail
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiMine
import org.lannenia.puyanggonghui.ui.adapter.LaoMoMineActiveAdapter

/**
 * 我的队伍: the user's team, honour value and activities; a captain also gets creating an activity
 * and approving registrations.
 */
class LaoMoMineActivity : BaseActivity(), LaoMoActiveContract.View {
    private val mPresenter by lazy { LaoMoActivePresenter() }
    private val adapter = LaoMoMineActiveAdapter(mutableListOf(), R.layout.adapter_lao_mo_mine_active_item)

    override fun getContextViewId(): Int = R.layout.activity_lao_mo_mine

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle(R.string.laomo_mine, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(R.layout.public_include_list_empty_view)
        // Opens the detail for the tapped activity; that screen reads the id from the "id" extra.
        adapter.setOnItemClickListener { _, _, position ->
            startNewActivity(Intent(this, LaoMoActiveDetailActivity::class.java).putExtra("id", adapter.data[position].id))
        }
        tvCreate.setOnClickListener { startNewActivity(LaoMoActiveCreateActivity::class.java) }
        tvShenPi.setOnClickListener { startNewActivity(ShenPiActivity::class.java) }
        // A missing phone is sent as an empty string, together with the user id.
        mPresenter.requestLaoMoZhiYuanDuiMine(App.loginUser.phone ?: "", App.loginUser.id)
        mPresenter.requestLaoMoCaptain(App.loginUser.phone ?: "")
    }

    override fun updateLaoMoZhiYuanDuiMine(data: LaoMoZhiYuanDuiMine) {
        // The team may be null, and then the title is left empty.
        tvTitle.text = data.group?.groupName
        tvScore.text = "个人荣誉值：${data.integral}"
        adapter.setNewData(data.activities)
    }

    override fun updateLaoMoCaptain(data: LaoMoZhiYuanDuiDetail) {
        // Any captain answer shows the section; its contents are not read.
        layCaptain.visibility = View.VISIBLE
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
