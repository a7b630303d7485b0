/*
 * Lists volunteer teams from LaoMoActivePresenter, page 1 with up to 50 rows, filtered by the
 * team-name and captain-name fields. The search runs once on open with whatever the fields hold
 * and again on each tap of the search button. updateZhiYuanDui replaces the rows. A row opens
 * ZhiYuanDuiDetailActivity with its id, and the top bar's right button opens the user's own team
 * page.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_zhi_yuan_dui.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.LaoMoActiveContract
import org.lannenia.puyanggonghui.contract.LaoMoActivePresenter
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDui

/**
 * 志愿服务: the volunteer teams, searched by team name and captain name; a row opens the team, the
 * top bar opens the user's own team.
 */
class ZhiYuanDuiActivity : BaseActivity(), LaoMoActiveContract.View {
    private val mPresenter by lazy { LaoMoActivePresenter() }
    /**
     * Each row shows the team name, its captain and the member count.
     */
    private val adapter = object : BaseQuickAdapter<LaoMoZhiYuanDui, BaseViewHolder>(R.layout.adapter_zhi_yuan_dui_item, mutableListOf()) {
        override fun convert(holder: BaseViewHolder, item: LaoMoZhiYuanDui) {
            holder.setText(R.id.tvTitle, item.groupName)
            holder.setText(R.id.tvCaptain, "队长：${item.captainName}　队员：${item.memberNum}人")
        }
    }

    override fun getContextViewId(): Int = R.layout.activity_zhi_yuan_dui

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("志愿服务", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
            .addRightTextButton(R.string.laomo_mine, R.string.laomo_mine) {
                // The right button sends a logged-out user to LoginActivity and anyone else to
                // LaoMoMineActivity.
                startNewActivity(if (isNotLogin()) LoginActivity::class.java else LaoMoMineActivity::class.java)
            }
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(R.layout.public_include_list_empty_view)
        adapter.setOnItemClickListener { _, _, position ->
            startNewActivity(Intent(this, ZhiYuanDuiDetailActivity::class.java).putExtra("id", adapter.data[position].id))
        }
        tvSearch.setOnClickListener { search() }
        // The first search runs with the fields as they are on open.
        search()
    }

    private fun search() {
        // Both fields are trimmed; only the search button triggers a new request.
        mPresenter.requestLaoMoZhiYuanDuiList(1, 50, etGroup.text.toString().trim(), etCaptain.text.toString().trim())
    }

    override fun updateZhiYuanDui(data: CommonList<LaoMoZhiYuanDui>) {
        // Replaces all rows with the newest search result.
        adapter.setNewData(data.rows)
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
