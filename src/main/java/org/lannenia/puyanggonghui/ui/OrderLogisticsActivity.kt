/*
 * Shows an order's number and asks MineModel for its logistics once, in mInit, with the order
 * number and type from the intent. A good answer fills the list with the route steps, a bad code
 * shows its message and the no-data state, and a failed request shows the network-error state. The
 * loading dialog is shown before the request and dismissed on each outcome.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_order_logistics.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.LogisticsData
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.MineModel
import org.lannenia.puyanggonghui.ui.adapter.OrderLogisticsAdapter
import org.lannenia.puyanggonghui.utils.EmptyViewUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 查看物流 (extras orderNumber, orderType): the parcel's route, newest step first.
 */
class OrderLogisticsActivity : BaseActivity() {
    private lateinit var adapter: OrderLogisticsAdapter

    override fun getContextViewId(): Int = R.layout.activity_order_logistics

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_order_logistics, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        // The order number is required; a missing extra throws here.
        val orderNumber = intent.getStringExtra("orderNumber")!!
        tvOrderNumber.text = getString(R.string.order_number, orderNumber)
        adapter = OrderLogisticsAdapter(mutableListOf(), R.layout.adapter_order_logistics_layout)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        // Bound first so the empty view has a list to inflate into; its state is switched below
        // through EmptyViewUtils.
        adapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        show()
        // A missing type is sent as an empty string.
        MineModel.requestLogistics(orderNumber, intent.getStringExtra("orderType") ?: "").subscribe(object : ErrorHandleSubscriber<Response<LogisticsData>>(App.rxErrorHandler) {
            override fun onNext(t: Response<LogisticsData>) {
                dismiss()
                if (t.code == Constant.OK) {
                    // t.data.data is the list of route steps inside the answer.
                    adapter.setNewData(t.data.data)
                } else {
                    ToastUtil.showShort(t.message)
                    EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_NO_DATA)
                }
            }

            override fun onError(t: Throwable) {
                // The shared rxErrorHandler sees the error before the screen updates.
                super.onError(t)
                dismiss()
                EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_ERROR_NET)
            }
        })
    }
}
