/*
 * Builds the login entry screen. A tappable agreement checkbox gates both the phone-login button
 * and the skip-to-home button. The agreement line has two bracketed titles that open
 * BrowserActivity. oneKeyLogin sends a request through LoginModel; on success it saves the user to
 * SPUtils and CacheDiskUtils, sets App.loginUser and opens MainActivity. The fragment finishes
 * after any reply or error.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils

import kotlinx.android.synthetic.main.fragment_login.*

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseFragment
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.LoginBean
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.LoginModel
import org.lannenia.puyanggonghui.utils.CallUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

class LoginFragment : BaseFragment() {

    /**
     * Agreement state, starting unchecked. ivCheck flips it and both buttons read it, so nothing
     * proceeds until the checkbox has been tapped once.
     */
    var check = false
    val tips = "登录使用就表示同意《服务条款》和《隐私政策》"

    companion object {
        val FROM_LOGIN = 0

        /**
         * The caller's Bundle is kept as this fragment's arguments, and btnLogin later passes it
         * on to LoginPhoneFragment.
         */
        fun newInstance(args: Bundle?): LoginFragment {
            val loginFragment = LoginFragment()
            loginFragment.arguments = args
            return loginFragment
        }
    }
    override fun getContextViewId(): Int {
        return R.layout.fragment_login
    }

    private fun oneKeyLogin(accessToken: String) {
        show()
        LoginModel.requestOneKeyLogin(accessToken).subscribe(object :
            ErrorHandleSubscriber<Response<LoginBean>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                dismiss()
                ToastUtil.showShort("网络请求失败，请稍后重试")
                // The screen also closes on a network failure, not only after a reply.
                finish()
            }

            override fun onNext(t: Response<LoginBean>) {
                dismiss()
                ToastUtil.showShort(t.message)
                // Only a Constant.OK code saves the user; any other code just shows the server
                // message and then finishes.
                if (t.code == Constant.OK) {
                    // Everything is stored before MainActivity starts; the id is saved as a string
                    // under user_token.
                    SPUtils.getInstance().put("user_token",t.data.id.toString())
                    SPUtils.getInstance().put(Constant.USER_NAME, t.data.nickname)
                    SPUtils.getInstance().put(Constant.USER_AVATAR, t.data.avatar)
                    SPUtils.getInstance().put(Constant.USER_ISMEMBER, t.data.ismember)
                    CacheDiskUtils.getInstance().put("user", GsonUtils.toJson(t.data))
                    App.loginUser = t.data
                    getAct().startNewActivity(MainActivity::class.java)
                }
                finish()
            }
        })
    }

    override fun mInit(args: Bundle?) {
        ivCheck.setOnClickListener {
            if (check) {
                ivCheck.setImageResource(R.drawable.checkbox_button_no)
            } else {
                ivCheck.setImageResource(R.drawable.checkbox_button)
            }
            check = !check
        }
        btnLogin.setOnClickListener { v ->
            if (CallUtils.isInvalidClick(v, 2000)) return@setOnClickListener
            if (check) {
                getAct().start(LoginPhoneFragment.newInstance(arguments))
            } else {
                ToastUtil.showShort("请先同意《服务条款》和《隐私政策》")
            }
        }

        btnGoToHome.setOnClickListener {
            if (check) {
                // Skipping login still requires agreement; MainActivity opens and this screen
                // finishes.
                getAct().startNewActivity(MainActivity::class.java)
                finish()
            } else {
                ToastUtil.showShort("请先同意《服务条款》和《隐私政策》")
            }
        }

        ivBack.setOnClickListener {
            getAct().onBackPressed()
        }

        val style = SpannableString(tips)
        // Terms link: in tips, 《 sits at index 9 and 》 at 14, so the end-exclusive range 9..15
        // covers 《服务条款》. Editing tips means recounting these offsets.
        style.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(getAct(), BrowserActivity::class.java)
                // The url and title go through App.putArgs rather than the Intent, which carries
                // no extras.
                App.putArgs("url", Constant.URL_USEPROTOCOL)
                App.putArgs("title", "用户协议")
                getAct().startNewActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //设置文字颜色
                ds.color = Color.TRANSPARENT
                ds.isUnderlineText = false //去除默认的下划线
            }
        }, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //《服务条款》的起止位置

        //这里是设置字的颜色
        val colorSpan = ForegroundColorSpan(Color.WHITE)
        // A white foreground span is laid over the same 9..15 range as the click span.
        style.setSpan(colorSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Privacy link: 《 of 《隐私政策》 is at index 16 and tips has 22 characters, so 16..tips.length
        // covers the title through the final 》. Only the url arg is set here.
        style.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    //隐私政策的点击事件
                    App.putArgs("url", Constant.URL_SECRETPOLICY)
                    getAct().startNewActivity(BrowserActivity::class.java)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //设置文字颜色
                    ds.color = Color.TRANSPARENT
                    ds.isUnderlineText = false //去除默认的下划线
                }
            }, 16, tips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //这里是设置字的颜色
        style.setSpan(ForegroundColorSpan(Color.WHITE), 16, tips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //配置给TextView
        cbAgreement.movementMethod = LinkMovementMethod.getInstance()
        // The LinkMovementMethod set just above is what lets the ClickableSpans receive taps.
        cbAgreement.text = style

    }
}
