/*
 * Lists the online activities from OnlinePromotionPresenter on one screen. mInit attaches the
 * view, binds the list with an empty view and asks for the list once; updateActivityList then
 * replaces the rows. A row tap sends that activity's id to OnlinePromotionDetailActivity under
 * "id".
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_feed_back_list.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.OnlinePromotionContract
import org.lannenia.puyanggonghui.contract.OnlinePromotionPresenter
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.OnlinePromotion

/**
 * 网上活动: the online vote activities; a row opens the activity and its works.
 */
class OnlinePromotionActivity : BaseActivity(), OnlinePromotionContract.View {
    private val mPresenter by lazy { OnlinePromotionPresenter() }
    /**
     * Built with the activity, before mInit runs; each row shows the title and the start and end
     * times joined by 至.
     */
    private val adapter = object : BaseQuickAdapter<OnlinePromotion, BaseViewHolder>(R.layout.adapter_online_promotion_item, mutableListOf()) {
        override fun convert(holder: BaseViewHolder, item: OnlinePromotion) {
            holder.setText(R.id.tvTitle, item.title)
            holder.setText(R.id.tvTime, "${item.startTime} 至 ${item.endTime}")
        }
    }

    override fun getContextViewId(): Int = R.layout.activity_feed_back_list

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("网上活动", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // Bound before setEmptyView so the empty layout has a list to go into.
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(R.layout.public_include_list_empty_view)
        // position indexes adapter.data, the rows last passed to setNewData.
        adapter.setOnItemClickListener { _, _, position ->
            startNewActivity(Intent(this, OnlinePromotionDetailActivity::class.java).putExtra("id", adapter.data[position].id))
        }
        // Only the first page of up to 50 rows is asked for; no further pages are loaded.
        mPresenter.requestActivityList(1, 50)
    }

    override fun updateActivityList(data: CommonList<OnlinePromotion>) {
        // rows becomes the adapter's data; an empty list shows the empty view.
        adapter.setNewData(data.rows)
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
