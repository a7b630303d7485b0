/*
 * Shows the county unions in the shared UnionListActivity without paging. load fetches the whole
 * list in one request and passes its size as the total. Tapping a row stores that union in
 * App.currentCounty, and the adapter then redraws so the marking follows the new selection.
 */
package org.lannenia.puyanggonghui.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.GongHuiXuanZeItem
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.ui.adapter.GongHuiXuanZeAdapter
import org.lannenia.puyanggonghui.utils.ToastUtil

/** 县区工会: the county unions; the one tapped becomes App.currentCounty and is marked in the list. */
class GongHuiXuanZeActivity : UnionListActivity<GongHuiXuanZeItem>() {
    override val title = "县区工会"

    override fun createAdapter(): BaseQuickAdapter<GongHuiXuanZeItem, BaseViewHolder> =
        GongHuiXuanZeAdapter(mutableListOf(), R.layout.adapter_gonghui_xuanze_item)

    override fun load() {
        ServiceModel.requestXuanZeList().subscribe(object : ErrorHandleSubscriber<Response<List<GongHuiXuanZeItem>>>(App.rxErrorHandler) {
            override fun onNext(t: Response<List<GongHuiXuanZeItem>>) {
                // Only Constant.OK shows the rows; any other code shows the server message and
                // leaves the list unchanged. The list size is given as the total because there is
                // no paging here.
                if (t.code == Constant.OK) showPage(t.data, t.data.size) else ToastUtil.showShort(t.message)
            }
        })
    }

    override fun open(item: GongHuiXuanZeItem) {
        App.currentCounty = item
        // The selected union is not passed to the adapter, so every row is bound again after
        // App.currentCounty changes.
        adapter.notifyDataSetChanged()
    }
}
