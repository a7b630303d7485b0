/*
 * Collects a feedback message, an optional email and a required mobile number, then posts them
 * with MineModel.requestFeedBack. mInit reads the "title" and "from" extras, picks the input hint
 * from "from", builds the top bar and wires the two buttons. The "from" value is kept in a field
 * so that send() can put it into the FeedBack it posts. A successful reply shows the server's
 * message and closes the screen. A failed request keeps the screen open so the user can try again.
 */
package org.lannenia.puyanggonghui.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.blankj.utilcode.util.RegexUtils

import kotlinx.android.synthetic.main.activity_trade_union_supervision.*

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.model.FeedBack
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.MineModel
import org.lannenia.puyanggonghui.utils.CallUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * @className FeedBackActivity
 * @description 意见反馈
 */
class FeedBackActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set from the "from" extra in mInit, with null turned into an empty string. It is read again
     * in send().
     */
    var from = ""

    /**
     * 初始化头部信息
     */
    private fun initTopBar(title: String?) {
        // The title falls back to the default when the "title" extra is missing. The right button
        // opens the list of earlier feedback.
        TopBarHelper(topbar!!)
                .bgWhite()
                .setTitle(title ?: "监督建议", R.color.public_black)
                .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                    onBackPressed()
                }
                .addRightTextButton(R.string.title_trade_union_supervision_feedback, R.string.title_trade_union_supervision_feedback) {
                    startNewActivity(FeedBackListActivity::class.java)
                }
        val string = SpannableString(tips)
        // 字符 8..12 为“联系客服”，点击跳转在线客服
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startNewActivity(OnlineServiceActivity::class.java)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(ForegroundColorSpan(Color.RED), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Spans are only clickable when the TextView has a LinkMovementMethod. Without it, tapping
        // the text would not open OnlineServiceActivity.
        tvTips.movementMethod = LinkMovementMethod.getInstance()
        tvTips.text = string
    }

    /**
     * Checks run in order: message, then phone present, then phone format. Only the first failure
     * is toasted. Email is trimmed but not checked, so it may be empty.
     */
    private fun send() {
        val message = etMessage.text.toString().trim()
        if (TextUtils.isEmpty(message)) {
            ToastUtil.showShort("请输入反馈内容")
            return
        }
        val email = etEmail.text.toString().trim()
        val phone = etPhone.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("请填写手机号")
            return
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showShort("手机号格式不正确")
            return
        }
        val feedBack = FeedBack(message, 0, App.loginUser.id, email, null, phone, from, null, null, null,null)
        // Each later path calls dismiss() to close the progress shown here.
        show()
        MineModel.requestFeedBack(feedBack).subscribe(
                object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
                    override fun onNext(it: Response<String>) {
                        dismiss()
                        ToastUtil.showShort(it.message)
                        finish()
                    }

                    override fun onError(t: Throwable) {
                        // super.onError hands the error to App.rxErrorHandler before the local
                        // toast is shown.
                        super.onError(t)
                        dismiss()
                        ToastUtil.showShort("反馈失败，请稍后重试")
                    }
                }
        )
    }

    override fun getContextViewId(): Int = R.layout.activity_trade_union_supervision

    override fun mInit(bundle: Bundle?) {
        val title = intent.getStringExtra("title")
        from = intent.getStringExtra("from") ?: ""
        // The value "1" picks hint2. Any other value, including the empty default, picks hint1.
        if ("1".equals(from)) {
            etMessage.hint = hint2
        } else {
            etMessage.hint = hint1
        }
        initTopBar(title)
        etMessage.setMaxEms(200)
        btnCall.setOnClickListener(this)
        btnSend.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == btnCall) {
            // The number is dialled through CallUtils with this activity as the context.
            CallUtils.callPhone(this, "12351")
        } else if (v == btnSend) {
            send()
        }
    }

    /**
     * Property initializers run at construction, so these strings are already set when mInit and
     * initTopBar read them.
     */
    val hint1 = "请简要描述你在使用产品过程中的问题和意见"
    val hint2 = "请填写您想对“示例单位”说的话，您的参与正是我们所需要的！"
    val tips = "遇到问题了？点击联系客服立即解答您的问题"
}
