/*
 * Shows one goods by the int extra "id". mInit wires the buttons and asks the presenter for the
 * detail; updateDetail stores the goods and its storeId and fills the sections; updateCollect sets
 * the collect button from a 0/1 flag. Buying works only after updateDetail has stored the goods,
 * and the shop button sends storeId, which stays 0 until then. Collecting, buying and adding to
 * the cart first send a user who is not logged in to LoginActivity.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_goods_detail.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.GoodsDetailContract
import org.lannenia.puyanggonghui.contract.GoodsDetailPresenter
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.GoodsDetail
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ShopModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * A goods' detail by "id": picture, name, price, attributes, specifications and comments; collects
 * and un-collects it, and leads to its shop. Buy now opens the order
 * confirmation with the goods; add to cart adds one to the cart.
 */
class GoodsDetailActivity : BaseActivity(), GoodsDetailContract.View {

    private val mPresenter by lazy { GoodsDetailPresenter() }
    /**
     * Read from the extra; it is 0 when the extra is missing.
     */
    private var goodsId = 0
    private var storeId = 0
    /**
     * Null until updateDetail sets it, and a buy tap is ignored while it is null.
     */
    private var goods: Goods? = null

    override fun getContextViewId(): Int = R.layout.activity_goods_detail

    override fun mInit(savedInstanceState: Bundle?) {
        goodsId = intent.getIntExtra("id", 0)
        TopBarHelper(topbar).bgWhite().setTitle(R.string.mall_goods_detail, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        mPresenter.attachView(this)
        tvCollect.setOnClickListener {
            if (isNotLogin()) startNewActivity(LoginActivity::class.java)
            else mPresenter.collect(App.loginUser.id, goodsId)
        }
        tvShop.setOnClickListener {
            startNewActivity(Intent(this, GoodsShopDetailActivity::class.java).putExtra("storeId", storeId))
        }
        btnBuy.setOnClickListener {
            // Passes a one-item list holding a copy with amount 1 and price taken from
            // retailPrice, because GoodsBuyActivity totals its lines by price. The copy leaves the
            // stored goods unchanged. A null retailPrice gives a null price there, which is
            // counted as 0.
            val g = goods ?: return@setOnClickListener
            if (isNotLogin()) startNewActivity(LoginActivity::class.java)
            else startNewActivity(Intent(this, GoodsBuyActivity::class.java).putExtra("goodsId", goodsId)
                .putExtra("goodsList", arrayListOf(g.copy(amount = 1, price = g.retailPrice?.toDouble()))))
        }
        btnAddCart.setOnClickListener {
            if (isNotLogin()) startNewActivity(LoginActivity::class.java)
            else ShopModel.requestUpdateCart(App.loginUser.id, goodsId, 1).subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
                override fun onNext(t: Response<String>) {
                    ToastUtil.showShort(t.message)
                }
            })
        }
        // The goods id is sent as a string here.
        mPresenter.getGoods(App.loginUser.id, goodsId.toString())
    }

    override fun updateDetail(data: GoodsDetail) {
        // Without a goods entity, nothing is filled in.
        val goods = data.gonghuiGoodsEntity ?: return
        this.goods = goods
        storeId = goods.storeId
        App.loadImageWithGlide(goods.picUrl, ivPic)
        tvGoodsName.text = goods.name
        // integralType 0 is priced in money and any other value in points. Example: retailPrice 50
        // shows ￥50 or 50积分.
        tvPrice.text = if (goods.integralType == 0) "￥${goods.retailPrice}" else "${goods.retailPrice}积分"
        fill(layAttribute, data.gonghuiGoodsAttributeEntities?.map { "${it.attribute}：${it.value}" })
        fill(laySpecification, data.gonghuiGoodsSpecificationEntities?.map { "${it.specification}：${it.value}" })
        fill(layComment, data.commentList?.rows?.map { "${it.nickname}：${it.content}" })
        // isCollection is read with the same 0/1 meaning as updateCollect.
        updateCollect(data.isCollection)
    }

    /** One line of text per entry; the section is hidden when it has none. */
    private fun fill(layout: LinearLayout, lines: List<String>?) {
        layout.removeAllViews()
        // The section is rebuilt from scratch each time, so a reload does not duplicate lines.
        lines?.forEach { layout.addView(TextView(this).apply { text = it }) }
        layout.visibility = if (lines.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun updateCollect(data: Int) {
        // Only 1 counts as collected; any other value shows the collect text.
        tvCollect.isSelected = data == 1
        tvCollect.setText(if (data == 1) R.string.mall_collected else R.string.mall_collect)
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
