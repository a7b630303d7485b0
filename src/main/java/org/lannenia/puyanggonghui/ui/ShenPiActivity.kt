/*
 * Lists team registrations awaiting approval through LaoMoActivePresenter. load asks for the
 * message list by the logged-in user's phone, and updateShenPiList replaces the adapter's rows.
 * Tapping a row opens a confirm dialog; confirming sends requestAuditRegister with "1".
 * updateAuditRegister then reloads the list, whatever number comes back.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_feed_back_list.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.LaoMoActiveContract
import org.lannenia.puyanggonghui.contract.LaoMoActivePresenter
import org.lannenia.puyanggonghui.model.ShenPiMessage
import org.lannenia.puyanggonghui.ui.adapter.ShenPiAdapter

/**
 * 审批: the captain's team registrations waiting for approval; a row asks, then approves it.
 */
class ShenPiActivity : BaseActivity(), LaoMoActiveContract.View {
    private val mPresenter by lazy { LaoMoActivePresenter() }
    /**
     * Starts with an empty mutable list; setNewData swaps in each loaded list.
     */
    private val adapter = ShenPiAdapter(mutableListOf(), R.layout.adapter_shen_pi_item)

    override fun getContextViewId(): Int = R.layout.activity_feed_back_list

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("入队审批", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        // Shown by the adapter while the list has no rows.
        adapter.setEmptyView(R.layout.public_include_list_empty_view)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            XPopup.Builder(this).asConfirm("入队审批", "同意${item.name}加入志愿队？") {
                // Sends "1" as the audit value; the dialog has no path that sends any other value.
                mPresenter.requestAuditRegister(item.id, "1")
            }.show()
        }
        load()
    }

    /**
     * A null phone becomes the empty string, so the request is still sent.
     */
    private fun load() = mPresenter.requestMessageList(App.loginUser.phone ?: "")

    override fun updateShenPiList(data: List<ShenPiMessage>) {
        adapter.setNewData(data)
    }

    override fun updateAuditRegister(data: Int) {
        // Reloads from the server instead of removing the row locally, so the list follows the
        // server after each approval.
        load()
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
