/*
 * Shows and edits the user's cart as one flat list in datas. getCart turns each shop group from
 * ShopModel into a head row (goodType 0), its goods and a foot row (goodType 2), and hands them to
 * ShopCartAdapter; it runs again on every onResume. The quantity buttons, deleting and collecting
 * go to the server and then reload through Reload. Check changes arrive as CalculatePriceEvent
 * over EventBus, registered in mInit and unregistered in onDestroy. showTotal sums the checked
 * rows in the adapter's goodsList and scoreList, and buy goes on to the order confirmation only
 * when the checked goods are not of both kinds.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_shop_cart.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.base.EventBusHub
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.GoodsList
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ShopModel
import org.lannenia.puyanggonghui.ui.adapter.ShopCartAdapter
import org.lannenia.puyanggonghui.utils.EmptyViewUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 购物车: the user's cart by shop (ShopCartAdapter); quantities, deleting or collecting the checked
 * goods, and checking them out on the order confirmation, points and money goods apart.
 */
class ShopCartActivity : BaseActivity() {
    /**
     * The adapter is built over this same list, so clearing and refilling it in place keeps both
     * in step; rows of different shops are told apart by storeId.
     */
    private val datas = mutableListOf<Goods>()
    private lateinit var adapter: ShopCartAdapter

    override fun getContextViewId(): Int = R.layout.activity_shop_cart

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_shop_cart, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        // Registered before any request so check events are received; the unregister in onDestroy
        // has to stay paired with it.
        EventBus.getDefault().register(this)
        adapter = ShopCartAdapter(datas)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        // position indexes datas directly, head and foot rows included.
        adapter.setOnItemChildClickListener { _, view, position ->
            val goods = datas[position]
            when (view.id) {
                R.id.ivGoodsPlus -> changeAmount(goods, 1)
                // The minus button stops at 1: an amount of 1 shows a tip instead of sending a
                // request.
                R.id.ivGoodsSubtract -> if (goods.amount > 1) changeAmount(goods, -1) else ToastUtil.showShort("商品数量不能少于1件")
            }
        }
        // Both send the comma-joined cart ids and, through Reload(true), show the server's message
        // before reloading; with nothing checked, checkedIds shows its tip and no request goes
        // out.
        btnDelete.setOnClickListener { checkedIds()?.let { ShopModel.requestDeleteByIds(it).subscribe(Reload(true)) } }
        btnCollect.setOnClickListener { checkedIds()?.let { ShopModel.requestCollectionByIds(it).subscribe(Reload(true)) } }
        btnBuy.setOnClickListener { buy() }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in mInit refreshes the cart each time the screen comes back to
        // the front.
        getCart()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun getCart() {
        ShopModel.requestCart(App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<GoodsList>>(App.rxErrorHandler) {
            override fun onNext(t: Response<GoodsList>) {
                if (t.code != Constant.OK) {
                    ToastUtil.showShort(t.message)
                    return
                }
                val rows = mutableListOf<Goods>()
                for (group in t.data.list) {
                    // Example: a shop with two goods yields four rows: a head with the store name,
                    // the two goods, then a foot carrying only storeId.
                    rows.add(Goods(storeId = group.storeId, name = group.storeName, goodType = 0))
                    rows.addAll(group.goodsList)
                    rows.add(Goods(storeId = group.storeId, goodType = 2))
                }
                // The adapter's money and points lists are emptied so the totals don't count rows
                // from the previous load.
                adapter.scoreList.clear()
                adapter.goodsList.clear()
                datas.clear()
                datas.addAll(rows)
                adapter.setNewData(datas)
                // The empty view switches to the no-data state only when no shop came back.
                if (rows.isEmpty()) EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_NO_DATA)
                showTotal()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_ERROR_NET)
            }
        })
    }

    private fun changeAmount(goods: Goods, number: Int) {
        ShopModel.requestUpdateCart(App.loginUser.id, goods.id, number).subscribe(Reload(false))
    }

    /** A shop's head checks or unchecks its goods; a goods row checks its head when all its shop's goods are checked. */
    @Subscribe
    fun onCalculatePrice(event: EventBusHub.CalculatePriceEvent) {
        // Every row of the event's shop: head, goods and foot.
        val shop = datas.filter { it.storeId == event.storeId }
        // Type 2 copies the event's check onto every goods row (goodType 1) of the shop. Any other
        // type recomputes the head, which is checked only if every goods row is: two of three
        // checked leaves it unchecked, and a shop with no goods rows gets a checked head, since
        // all() of an empty list is true.
        if (event.type == 2) {
            shop.filter { it.goodType == 1 }.forEach { it.check = event.check }
        } else {
            shop.filter { it.goodType == 0 }.forEach { head -> head.check = shop.filter { it.goodType == 1 }.all { it.check } }
        }
        adapter.notifyDataSetChanged()
        showTotal()
    }

    private fun showTotal() {
        // A null price counts as 0; e.g. checked items 12.5 × 2 and 3.0 × 1 total 28.0.
        val money = adapter.goodsList.filter { it.check }.sumByDouble { (it.price ?: 0.0) * it.amount }
        val score = adapter.scoreList.filter { it.check }.sumByDouble { (it.price ?: 0.0) * it.amount }
        // The points total is cut to an Int, so 9.9 points shows as 9.
        tvTotal.text = getString(R.string.cart_total, money, score.toInt())
    }

    /** The cart ids of the checked goods joined by commas, or null (with a tip) if none is checked. */
    private fun checkedIds(): String? {
        val checked = datas.filter { it.goodType == 1 && it.check }
        if (checked.isEmpty()) {
            ToastUtil.showShort("请选择商品")
            return null
        }
        // Example: checked cart ids 5 and 8 give "5,8".
        return checked.joinToString(",") { it.cartId.toString() }
    }

    private fun buy() {
        // Returns before the mix check when nothing is checked, so only one tip shows.
        val ids = checkedIds() ?: return
        val score = adapter.scoreList.filter { it.check }
        val goods = adapter.goodsList.filter { it.check }
        // Mixing the two kinds is refused. Otherwise GoodsBuyActivity gets the ids under "mallid"
        // and the checked Goods as an ArrayList under "goodsList".
        if (score.isNotEmpty() && goods.isNotEmpty()) {
            ToastUtil.showShort("积分商品和现金商品请分开结算")
            return
        }
        startNewActivity(Intent(this, GoodsBuyActivity::class.java)
            .putExtra("mallid", ids)
            .putExtra("goodsList", ArrayList(score + goods)))
    }

    /** After a cart change: the server's message (if told, or a refusal), and the cart again. */
    private inner class Reload(val tell: Boolean) : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
        override fun onNext(t: Response<String>) {
            // The quantity buttons use tell false, so they show a message only on a refusal; a
            // reply with any code reloads the cart.
            if (tell || t.code != Constant.OK) ToastUtil.showShort(t.message)
            getCart()
        }

        /**
         * A network failure shows a toast and skips the reload, leaving the rows as they were.
         */
        override fun onError(t: Throwable) {
            super.onError(t)
            ToastUtil.showShort("网络请求失败，请稍后重试")
        }
    }
}
