/*
 * Pays or cancels an order given by its number and kind. The pay button asks the presenter to pay,
 * and the answer arrives in toPay. For a money order, toPay builds a WeChat PayReq from the JSON
 * the server returned and sends it. For any order, it then opens GoodsPayResultActivity and
 * finishes. Cancelling goes through MineModel directly, outside the presenter, and closes the
 * screen only when the server reports Constant.OK.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_goods_pay.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.json.JSONObject
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.contract.GoodsPayContract
import org.lannenia.puyanggonghui.contract.GoodsPayPresenter
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.MineModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 支付订单 (extras orderSn, orderType, money): a points order ("jf") is paid by the server from the
 * user's points; a money order goes to WeChat Pay with the request the server prepared. Either way
 * the pay result follows. The order can be cancelled here too.
 */
class GoodsPayActivity : BaseActivity(), GoodsPayContract.View {
    private val mPresenter by lazy { GoodsPayPresenter() }
    /**
     * Both orderSn and orderType are required extras; mInit throws at the !! if either one is
     * missing.
     */
    private lateinit var orderSn: String
    private lateinit var orderType: String

    override fun getContextViewId(): Int = R.layout.activity_goods_pay

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_goods_pay, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        mPresenter.attachView(this)
        orderSn = intent.getStringExtra("orderSn")!!
        orderType = intent.getStringExtra("orderType")!!
        tvOrderNumber.text = getString(R.string.order_number, orderSn)
        // The money text is shown exactly as the sender formatted it.
        tvMoney.text = intent.getStringExtra("money")
        btnPay.setOnClickListener { mPresenter.pay(orderSn, orderType) }
        btnCancel.setOnClickListener { cancel() }
    }

    override fun toPay(data: String) {
        if (orderType != "jf") {
            // data must be a JSON object holding every key read below; getString throws
            // JSONException if a key is missing.
            val json = JSONObject(data)
            val req = PayReq()
            req.appId = json.getString("appid")
            req.partnerId = json.getString("partnerid")
            req.prepayId = json.getString("prepayid")
            req.packageValue = json.getString("package")
            req.nonceStr = json.getString("noncestr")
            req.timeStamp = json.getString("timestamp")
            req.sign = json.getString("sign")
            // A false return from sendReq is shown as a request to install WeChat.
            if (!WXAPIFactory.createWXAPI(this, req.appId).sendReq(req)) ToastUtil.showShort("请先安装微信")
        }
        // The result screen opens as soon as sendReq returns, without waiting for the payment;
        // that screen asks the server for the trade state itself.
        startNewActivity(Intent(this, GoodsPayResultActivity::class.java)
            .putExtra("orderSn", orderSn)
            .putExtra("orderType", orderType))
        finish()
    }

    private fun cancel() {
        // The dialog is shown by hand because this request does not go through the presenter's
        // showLoading.
        show()
        MineModel.requestOrderChange(App.loginUser.id, orderSn).subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
            override fun onNext(t: Response<String>) {
                // The dialog is dismissed first, so every server answer closes it.
                dismiss()
                ToastUtil.showShort(t.message)
                if (t.code == Constant.OK) finish()
            }

            // super.onError passes the error to App.rxErrorHandler; the dialog still has to be
            // dismissed here.
            override fun onError(t: Throwable) {
                super.onError(t)
                dismiss()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }
        })
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
