/*
 * Shows one team's details and its activity list for the id passed as the intent extra "id". mInit
 * attaches this activity to the presenter, sets up the list and asks for the team detail once.
 * onResume asks for the activity list each time the screen comes back, so the list is fetched
 * again after an opened activity closes. The presenter answers through
 * updateLaoMoZhiYuanDuiDetail, which fills the header texts, and updateActiveList, which replaces
 * all the adapter's rows.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_zhi_yuan_dui_detail.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.LaoMoActiveContract
import org.lannenia.puyanggonghui.contract.LaoMoActivePresenter
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiActive
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiDetail
import org.lannenia.puyanggonghui.ui.adapter.LaoMoHomeAdapter

/**
 * A volunteer team: its captain and introduction, and its activities; a row opens the activity.
 */
class ZhiYuanDuiDetailActivity : BaseActivity(), LaoMoActiveContract.View {
    private val mPresenter by lazy { LaoMoActivePresenter() }
    private val adapter = LaoMoHomeAdapter(mutableListOf(), R.layout.adapter_lao_mo_home_item)
    /**
     * Read once in mInit; getIntExtra gives 0 when the extra is absent, and that 0 is still sent
     * in both requests.
     */
    private var id = 0

    override fun getContextViewId(): Int = R.layout.activity_zhi_yuan_dui_detail

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("志愿队", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        id = intent.getIntExtra("id", 0)
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(R.layout.public_include_list_empty_view)
        adapter.setOnItemClickListener { _, _, position ->
            startNewActivity(Intent(this, LaoMoActiveDetailActivity::class.java).putExtra("id", adapter.data[position].id))
        }
        mPresenter.requestLaoMoZhiYuanDuiDetail(id)
    }

    override fun onResume() {
        super.onResume()
        // Only the first page, of at most 50 rows, is asked for; App.loginUser's id goes along as
        // readUserId.
        mPresenter.requestLaoMoActiveList(mapOf("groupId" to "$id", "page" to "1", "size" to "50", "readUserId" to "${App.loginUser.id}"))
    }

    override fun updateLaoMoZhiYuanDuiDetail(data: LaoMoZhiYuanDuiDetail) {
        tvTitle.text = data.groupName
        // The member count is the size of the detail's users list, e.g. three users shows 3人.
        tvCaptain.text = "队长：${data.captainName}　队员：${data.users.size}人"
        tvIntro.text = data.introduction
    }

    override fun updateActiveList(data: CommonList<LaoMoZhiYuanDuiActive>) {
        adapter.setNewData(data.rows)
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
