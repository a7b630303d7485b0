/*
 * Shows one outsourcing inquiry, fetched by the Int extra "id" that WaiXieActivity sends.
 * updateWaiXipDetail fills the title, the company with its deadline, and the contact with phone,
 * then hands the parts to the adapter. Clicking a part's child view opens its picture in
 * BrowserActivity, with the part's name as title.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_wai_xie_detail.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.WaiXieContract
import org.lannenia.puyanggonghui.contract.WaiXiePresenter
import org.lannenia.puyanggonghui.model.WaiXieDetail
import org.lannenia.puyanggonghui.ui.adapter.WaiXiePartAdapter

/**
 * An outsourcing inquiry: the company and its contact, and the parts asked for; a part's picture
 * opens large in the browser.
 */
class WaiXieDetailActivity : BaseActivity(), WaiXieContract.View {
    private val mPresenter by lazy { WaiXiePresenter() }
    /**
     * Rows are the inquiry's parts; updateWaiXipDetail replaces them all at once.
     */
    private val adapter = WaiXiePartAdapter(mutableListOf(), R.layout.adapter_wai_xie_part_item)

    override fun getContextViewId(): Int = R.layout.activity_wai_xie_detail

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("询价详情", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        // The url and title go through App.putArgs rather than intent extras, and they are stored
        // before BrowserActivity starts.
        adapter.setOnItemChildClickListener { _, _, position ->
            App.putArgs("url", adapter.data[position].img)
            App.putArgs("title", adapter.data[position].name)
            startNewActivity(BrowserActivity::class.java)
        }
        // A missing extra gives id 0.
        mPresenter.requestWaiXipDetail(intent.getIntExtra("id", 0))
    }

    override fun updateWaiXipDetail(data: WaiXieDetail) {
        tvTitle.text = data.title
        // A full-width space separates the company from the deadline on one line.
        tvCompany.text = "${data.company}　截止时间：${data.endDate}"
        tvContact.text = "联系人：${data.contact}　${data.phone}"
        adapter.setNewData(data.parts)
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
