/*
 * Shows the tags the logged-in user follows, reloading them from ServiceModel.requestFollowTagList
 * on every onResume. Each followed item in the reply carries a JSON array string in its content.
 * Only the array entries whose id equals the item's typeId become list rows. The rows live in
 * datas, which is the same list the adapter was built with, so the response handler edits datas in
 * place and then calls notifyDataSetChanged. Tapping a row stores it with App.putArgs under "news"
 * before FollowActivity starts. Tapping the empty view triggers a reload.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration

import kotlinx.android.synthetic.main.fragment_study_news_layout.*

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

import org.json.JSONArray
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.ServiceNews
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.ui.adapter.ShopFollowAdapter
import org.lannenia.puyanggonghui.utils.EmptyViewUtils

/**
 *  我的关注标签
 */
class FollowTagActivity : BaseActivity() {

    /**
     * Shared with the adapter. Replacing this list instead of mutating it would leave the adapter
     * showing stale rows.
     */
    private val datas = ArrayList<ServiceNews>()
    private lateinit var adapter: ShopFollowAdapter

    override fun getContextViewId(): Int = R.layout.fragment_study_news_layout

    override fun mInit(bundle: Bundle?) {
        initTopBar()
        adapter = ShopFollowAdapter(datas, R.layout.adapter_follow_tag_item_layout)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val itemDecoration =
            DividerItemDecoration(getAct(), LinearLayoutManager.VERTICAL)
        itemDecoration.setDrawable(resources.getDrawable(R.drawable.divider_height_1))
        mRecyclerView.addItemDecoration(itemDecoration)
        mRecyclerView.adapter = adapter
        // A tap on the empty-state tip reloads the list. This is the retry path after an error.
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(getAct(), FollowActivity::class.java)
            // The row is stored under "news" before the activity starts, so FollowActivity can
            // read it from App.
            App.putArgs("news", datas[position])
            startNewActivity(intent)
        }
        adapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        adapter.emptyView.findViewById<View>(R.id.layEmptyTip).setOnClickListener {
            getFollowList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here, not only in mInit, means tags unfollowed on another screen vanish when
        // the user comes back.
        getFollowList()
    }

    private fun getFollowList() {
        show()
        ServiceModel.requestFollowTagList(App.loginUser.id).subscribe(object :
            ErrorHandleSubscriber<Response<List<ServiceNews>>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                dismiss()
                // datas is left unchanged on failure, so rows already loaded stay visible.
                adapter.loadMoreFail()
                EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_ERROR_NET)
            }

            override fun onNext(it: Response<List<ServiceNews>>) {
                dismiss()
                if (it.code == Constant.OK) {
                    // The list is rebuilt from each OK answer, so tags no longer followed go.
                    datas.clear()
                    if (!it.data.isNullOrEmpty()) {
                        it.data.forEach { follow ->
                            val array = JSONArray(follow.content)
                            for (i in 0 until array.length()) {
                                if (array.getJSONObject(i).getString("id") == follow.typeId) {
                                    val tag = ServiceNews()
                                    tag.classifyId = follow.classifyId
                                    tag.id = array.getJSONObject(i).getString("id")
                                    tag.name = array.getJSONObject(i).getString("name")
                                    tag.title = follow.name
                                    tag.typeId = follow.typeId
                                    datas.add(tag)
                                }
                            }
                        }
                    }
                    // The no-data state is set only when parsing produced no row, even if the
                    // reply held followed items.
                    if (datas.size == 0) {
                        EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_NO_DATA)
                    }
                } else {
                    // A non-OK code marks the empty view as an error but does not clear datas, so
                    // the previous rows remain.
                    EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_ERROR_OTHER)
                }
                // Runs on every reply, OK or not, so the RecyclerView matches whatever datas now
                // holds.
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun initTopBar() {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_follow, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                getAct().onBackPressed()
            }
    }
}
