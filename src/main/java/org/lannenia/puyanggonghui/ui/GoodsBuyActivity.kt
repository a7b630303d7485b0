/*
 * Confirms an order before payment. mInit reads the goods list and the optional cart ids from the
 * intent and picks the order kind: points ("jf") if any goods has integralType 1, otherwise money
 * ("xj"). It then shows the goods and asks the presenter for addresses. updateAddressList picks an
 * address and, for a points order, requests the user's points, which arrive in updateDetailScore.
 * submit checks the address and the points, then sends either a cart purchase or a single-goods
 * purchase. Both answers lead to toPay, which opens GoodsPayActivity and closes this screen.
 */
package org.lannenia.puyanggonghui.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_goods_buy.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.GoodBuyContract
import org.lannenia.puyanggonghui.contract.GoodsBuyPresenter
import org.lannenia.puyanggonghui.model.Address
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.ui.adapter.OrderGoodAdapter
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 确认订单: the goods (extra goodsList; from the cart with their cart ids in mallid, or one goods to buy
 * now by goodsId, whose quantity can change here), the delivery address (the default, or one picked
 * in AddressListActivity), the points the user has against the points the order needs; submitting
 * opens the payment.
 */
class GoodsBuyActivity : BaseActivity(), GoodBuyContract.View {
    private val mPresenter by lazy { GoodsBuyPresenter() }
    private lateinit var goodsList: MutableList<Goods>
    private lateinit var adapter: OrderGoodAdapter
    /**
     * The cart ids. Null means a buy-now order of goodsList[0], and only then is the quantity row
     * visible.
     */
    private var mallid: String? = null
    private var address: Address? = null
    /**
     * The user's points, set by updateDetailScore. It stays 0 until they arrive, so until then
     * submit refuses any points order that needs more than 0.
     */
    private var score = 0
    /**
     * The order kind passed on to payment, either "xj" or "jf". It does not change after mInit has
     * looked at the goods.
     */
    private var orderType = "xj"

    override fun getContextViewId(): Int = R.layout.activity_goods_buy

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_goods_buy, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        mPresenter.attachView(this)
        mallid = intent.getStringExtra("mallid")
        @Suppress("UNCHECKED_CAST")
        goodsList = (intent.getSerializableExtra("goodsList") as List<Goods>).toMutableList()
        if (goodsList.any { it.integralType == 1 }) orderType = "jf"
        adapter = OrderGoodAdapter(R.layout.adapter_order_layout, goodsList)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        layQuantity.visibility = if (mallid == null) View.VISIBLE else View.GONE
        ivPlus.setOnClickListener { changeQuantity(1) }
        // The quantity never drops below 1.
        ivSubtract.setOnClickListener { if (goodsList[0].amount > 1) changeQuantity(-1) }
        layAddress.setOnClickListener {
            startActivityForResult(Intent(this, AddressListActivity::class.java), 1)
        }
        btnSubmit.setOnClickListener { submit() }
        tvScore.visibility = if (orderType == "jf") View.VISIBLE else View.GONE
        showGoods()
        mPresenter.getAddress()
    }

    private fun changeQuantity(step: Int) {
        goodsList[0].amount += step
        showGoods()
        // Redraws the points line so it compares against the new need(); the score itself is
        // unchanged.
        if (orderType == "jf") updateDetailScore(score)
    }

    /** Each line as an order line of its kind, and the total the order needs. */
    private fun showGoods() {
        for (goods in goodsList) {
            // Derives each line's fields from price and amount, counting a null price as 0.
            // Example: price 12.5 and amount 3 give integralMoney 37.5 and goodsMoney "37.50".
            goods.orderType = orderType
            goods.integralMoney = (goods.price ?: 0.0) * goods.amount
            goods.goodsMoney = String.format("%.2f", (goods.price ?: 0.0) * goods.amount)
            goods.goodsImg = goods.picUrl ?: ""
        }
        adapter.notifyDataSetChanged()
        tvQuantity.text = goodsList[0].amount.toString()
        // A points order shows need() as a whole number; a money order shows the summed
        // integralMoney, which here is price × amount.
        tvTotal.text = if (orderType == "jf") getString(R.string.buy_total_score, need()) else getString(R.string.buy_total_money, goodsList.sumByDouble { it.integralMoney!! })
    }

    /**
     * Truncates the summed total, so 37.5 becomes 37. It depends on showGoods having set
     * integralMoney first, and mInit calls showGoods before anything else calls need().
     */
    private fun need(): Int = goodsList.sumByDouble { it.integralMoney!! }.toInt()

    private fun showAddress() {
        val a = address ?: return
        tvName.text = a.name
        tvPhone.text = a.tel
        // The address parts are joined with no separators.
        tvAddress.text = "${a.provinceName}${a.cityName}${a.countyName}${a.addressDetail}"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked; AddressListActivity is the only activity started for a
        // result here.
        if (resultCode == Activity.RESULT_OK && data != null) {
            address = data.getSerializableExtra("address") as Address
            showAddress()
        }
    }

    override fun updateAddressList(data: List<Address>) {
        // Prefers the address with isDefault == 1, otherwise the first one. An empty list leaves
        // address null, and submit then asks the user to choose one.
        address = data.firstOrNull { it.isDefault == 1 } ?: data.firstOrNull()
        showAddress()
        // Money orders never request the points.
        if (orderType == "jf") mPresenter.requestGoodsScore()
    }

    override fun updateDetailScore(data: Int) {
        score = data
        tvScore.text = getString(R.string.buy_score, data, need())
    }

    private fun submit() {
        val a = address
        if (a == null) {
            ToastUtil.showShort("请选择收货地址")
            return
        }
        // Example: score 100 and need() 120 stop here with 积分不足.
        if (orderType == "jf" && score < need()) {
            ToastUtil.showShort("积分不足")
            return
        }
        val ids = mallid
        if (ids != null) {
            // A cart order sends only the cart ids and the address id; a buy-now order sends the
            // first goods' id and its amount.
            mPresenter.cartBuy(ids, a.id)
        } else {
            mPresenter.goodBuy(goodsList[0].id, a.id, goodsList[0].amount, App.loginUser.id)
        }
    }

    /**
     * Both purchase answers carry the order number and take the same path to payment.
     */
    override fun cartAddSuccess(data: String) {
        toPay(data)
    }

    /** The number of the order just made. */
    override fun updateOrderScore(data: String) {
        toPay(data)
    }

    /**
     * The money extra is the displayed total text, not a number. finish() removes this screen, so
     * going back from payment does not return here.
     */
    private fun toPay(orderSn: String) {
        startNewActivity(Intent(this, GoodsPayActivity::class.java)
            .putExtra("orderSn", orderSn)
            .putExtra("orderType", orderType)
            .putExtra("money", tvTotal.text.toString()))
        finish()
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
