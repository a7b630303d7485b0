/*
 * Fetches the service phone once when the screen opens and lets the call button dial it. phone
 * stays empty until the answer arrives, or if the server gives none, and the button then only
 * shows a toast. The request goes straight through SkillModel, with the loading dialog shown
 * before it and dismissed on either outcome.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.activity_online_service.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.json.JSONObject
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.SkillModel
import org.lannenia.puyanggonghui.utils.CallUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 在线客服: the service phone the server keeps, and calling it.
 */
class OnlineServiceActivity : BaseActivity() {

    /**
     * Empty until loaded; the call button checks it on each tap.
     */
    private var phone = ""

    override fun getContextViewId(): Int = R.layout.activity_online_service

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_online_service, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        btnCall.setOnClickListener {
            if (phone.isEmpty()) {
                ToastUtil.showShort("暂无客服电话，请稍后再试")
            } else {
                CallUtils.callPhone(getAct(), phone)
            }
        }
        getOnline()
    }

    private fun getOnline() {
        // Dismissed again in both onError and onNext.
        show()
        SkillModel.requestOnline().subscribe(object : ErrorHandleSubscriber<Response<JsonObject>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                // The base call passes the error to the shared rxErrorHandler before the toast.
                super.onError(t)
                dismiss()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }

            override fun onNext(t: Response<JsonObject>) {
                dismiss()
                if (t.code == Constant.OK) {
                    // "datum" holds a JSON string, read as the mine tab reads it.
                    phone = JSONObject(t.data["datum"].asString).optString("phone")
                    // optString gives an empty string when "phone" is absent, so the label shows
                    // the no-phone text and the button will not dial.
                    tvPhone.text = if (phone.isEmpty()) "暂无客服电话" else phone
                } else {
                    // A non-OK code leaves phone empty and shows the server's message.
                    ToastUtil.showShort(t.message)
                }
            }
        })
    }
}
