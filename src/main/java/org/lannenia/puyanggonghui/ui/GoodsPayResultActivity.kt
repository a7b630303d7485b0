/*
 * Shows the outcome of a payment and the mall's goods to buy next. mInit sends three independent
 * requests to the presenter: the payment result for the order number and kind, the order itself,
 * and goods with arguments 1 and 10. Their answers can arrive in any order, through updateResult
 * or updateResultTip, updateOrder, and updateAdapterData, and each one touches only its own views.
 * The goods and recommend lists are created here and handed to their adapters.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_goods_pay_result.*
import org.json.JSONObject
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.GoodsPayResultContract
import org.lannenia.puyanggonghui.contract.GoodsPayResultPresenter
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.Order
import org.lannenia.puyanggonghui.ui.adapter.OrderGoodAdapter
import org.lannenia.puyanggonghui.ui.adapter.ShopGoodsAdapter
import org.lannenia.puyanggonghui.utils.PageRouter

/**
 * 支付结果 (extras orderSn, orderType): whether the server has the order paid, the order with its
 * goods, the way to the order list, and the mall's goods to buy next.
 */
class GoodsPayResultActivity : BaseActivity(), GoodsPayResultContract.View {
    private val mPresenter by lazy { GoodsPayResultPresenter() }
    /**
     * The initial data of the order adapter.
     */
    private val goods = mutableListOf<Goods>()
    private lateinit var adapter: OrderGoodAdapter
    /**
     * Shared with the recommendation adapter, which is why updateAdapterData clears and refills it
     * instead of replacing it.
     */
    private val recommend = mutableListOf<Goods>()

    override fun getContextViewId(): Int = R.layout.activity_goods_pay_result

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_goods_pay_result, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        mPresenter.attachView(this)
        val orderSn = intent.getStringExtra("orderSn")!!
        adapter = OrderGoodAdapter(R.layout.adapter_order_layout, goods)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        val goodsAdapter = ShopGoodsAdapter(recommend, R.layout.adapter_shop_goods_item_layout)
        mGoodsRecyclerView.layoutManager = GridLayoutManager(this, 2)
        mGoodsRecyclerView.adapter = goodsAdapter
        // Indexes recommend directly, since it is the adapter's own list.
        goodsAdapter.setOnItemClickListener { _, _, position -> PageRouter.openGoodsDetail(this, recommend[position].id) }
        btnOrder.setOnClickListener { startNewActivity(OrderListActivity::class.java) }
        mPresenter.getResult(orderSn, intent.getStringExtra("orderType")!!)
        mPresenter.getOrder(App.loginUser.id, orderSn)
        mPresenter.getGoods(1, 10)
    }

    override fun updateResult(data: JSONObject) {
        // Only tradeState SUCCESS counts as paid. A missing key gives "" through optString and
        // shows the not-done text.
        tvResult.text = if (data.optString("tradeState") == "SUCCESS") getString(R.string.pay_success) else getString(R.string.pay_not_done)
        tvTip.text = data.optString("tradeStateDesc")
    }

    /**
     * Puts the given tip in place of the result text.
     */
    override fun updateResultTip(tip: String) {
        tvResult.text = tip
    }

    override fun updateAdapterData(data: List<*>) {
        recommend.clear()
        // The list arrives untyped, so any item that is not a Goods is dropped.
        recommend.addAll(data.filterIsInstance<Goods>())
        mGoodsRecyclerView.adapter!!.notifyDataSetChanged()
    }

    override fun updateOrder(data: Order) {
        tvOrderNumber.text = getString(R.string.order_number, data.orderNumber)
        // A points order shows integralMoney truncated to a whole number, so 37.5 shows as 37; any
        // other order shows money.
        tvSum.text = if (data.orderType == "jf") getString(R.string.buy_total_score, data.integralMoney.toInt()) else getString(R.string.order_money, data.money)
        // Name, phone and address are joined with single spaces.
        tvAddress.text = "${data.name} ${data.tel} ${data.address}"
        adapter.setNewData(data.goodsList)
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
