/*
 * Shows the user's orders as one flat list of rows that OrderAdapter draws as header, goods and
 * footer items. getOrders fetches a page of 10, appends each order's rows to datas and, in step,
 * the same order to rowOrders, so a row's position also finds its order. onResume restarts at page
 * 1, so the list reloads after payment or any other screen; the adapter's load-more calls
 * getOrders for the next page. Child taps open payment or logistics, or confirm receipt, which
 * reloads from page 1.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.android.synthetic.main.activity_order_list.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Order
import org.lannenia.puyanggonghui.model.OrderFooterBean
import org.lannenia.puyanggonghui.model.OrderHeaderBean
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.MineModel
import org.lannenia.puyanggonghui.ui.adapter.OrderAdapter
import org.lannenia.puyanggonghui.utils.EmptyViewUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 我的订单 (extra state, all orders without it): each order as a head, its goods and a foot whose
 * buttons pay, show the logistics or confirm receipt; pages load as the list scrolls.
 */
class OrderListActivity : BaseActivity() {
    /**
     * Rows for the adapter: per order an OrderHeaderBean, its goods, then an OrderFooterBean.
     */
    private val datas = mutableListOf<MultiItemEntity>()
    /** The order each row belongs to. */
    private val rowOrders = mutableListOf<Order>()
    private lateinit var adapter: OrderAdapter
    /**
     * Next page to fetch; it advances after each successful page and goes back to 1 on resume and
     * after confirming.
     */
    private var page = 1
    private val size = 10

    override fun getContextViewId(): Int = R.layout.activity_order_list

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_order_list, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        adapter = OrderAdapter(datas)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        // Load-more fetches the current page, which already points past the last one loaded.
        adapter.setOnLoadMoreListener({ getOrders() }, mRecyclerView)
        adapter.setOnItemChildClickListener { _, view, position ->
            val order = rowOrders[position]
            when {
                // An unpaid order goes to payment on any child tap; the view id only matters for
                // other states.
                order.payState == Order.ORDER_STATE_WAITPAY -> startNewActivity(Intent(this, GoodsPayActivity::class.java)
                    .putExtra("orderSn", order.orderNumber)
                    .putExtra("orderType", order.orderType)
                    .putExtra("money", (datas[position] as OrderFooterBean).let {
                        if (it.orderType == "jf") getString(R.string.buy_total_score, it.integralMoney.toInt()) else getString(R.string.order_money, it.money)
                    }))
                // btn1 opens logistics; any other child view confirms receipt.
                view.id == R.id.btn1 -> startNewActivity(Intent(this, OrderLogisticsActivity::class.java)
                    .putExtra("orderNumber", order.orderNumber)
                    .putExtra("orderType", order.orderType))
                else -> confirm(order)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        page = 1
        getOrders()
    }

    private fun getOrders() {
        // An absent "state" is sent as "", which lists all orders.
        MineModel.requestOrderList(page, size, intent.getStringExtra("state") ?: "", App.loginUser.id)
            .subscribe(object : ErrorHandleSubscriber<Response<CommonList<Order>>>(App.rxErrorHandler) {
                override fun onNext(t: Response<CommonList<Order>>) {
                    if (t.code != Constant.OK) {
                        // page is not advanced on a bad code, so the next load-more retries the
                        // same page.
                        adapter.loadMoreFail()
                        ToastUtil.showShort(t.message)
                        return
                    }
                    // Page 1 clears both lists together, keeping them aligned.
                    if (page == 1) {
                        datas.clear()
                        rowOrders.clear()
                    }
                    for (order in t.data.rows) {
                        datas.add(OrderHeaderBean(order.orderNumber, order.payState))
                        datas.addAll(order.goodsList)
                        datas.add(OrderFooterBean(order.orderType, order.goodsQuantity, order.integralMoney, order.money, order.payState))
                        // One copy per row the order just added: header, each goods row, footer.
                        repeat(order.goodsList.size + 2) { rowOrders.add(order) }
                    }
                    adapter.notifyDataSetChanged()
                    // Ends loading once the fetched pages cover the total: with 25 orders, page 1
                    // (10) and page 2 (20) stay below 25 and complete, while page 3 (30 >= 25)
                    // ends.
                    if (page * size >= t.data.total) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                    page++
                    if (datas.isEmpty()) EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_NO_DATA)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    adapter.loadMoreFail()
                    EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_ERROR_NET)
                }
            })
    }

    /** 确认收货 */
    private fun confirm(order: Order) {
        show()
        MineModel.requestOrderChange(App.loginUser.id, order.orderNumber).subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
            override fun onNext(t: Response<String>) {
                dismiss()
                // The server's message shows whatever its code, and the list reloads from page 1
                // to show the new state.
                ToastUtil.showShort(t.message)
                page = 1
                getOrders()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                dismiss()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }
        })
    }
}
