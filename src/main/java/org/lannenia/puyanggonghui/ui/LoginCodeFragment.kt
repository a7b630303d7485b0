/*
 * Reads the phone from App's shared args and requests a code as soon as the page opens, and again
 * on each resend tap. It then logs in with the phone and the typed code through LoginModel. On an
 * OK login the user's id, nickname, avatar and member flag go into SharedPreferences, and the
 * whole user is cached on disk as JSON and set as App.loginUser. MainActivity is then started.
 * Failures only show a toast, so the user can type the code again.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import kotlinx.android.synthetic.main.fragment_login_code.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseFragment
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.LoginBean
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.LoginModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * The SMS code step of the phone login: asks the server to send a code to the phone the previous
 * page left in App args, and logs in with the code the user types.
 */
class LoginCodeFragment : BaseFragment() {

    companion object {
        /**
         * The bundle becomes the fragment's arguments; the phone itself is not read from it.
         */
        fun newInstance(args: Bundle?): LoginCodeFragment {
            val fragment = LoginCodeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Empty when no phone was left in App args; the code and login requests are still sent with
     * it.
     */
    private var phone = ""

    override fun getContextViewId(): Int = R.layout.fragment_login_code

    override fun mInit(savedInstanceState: Bundle?) {
        getTopbar()?.setBackgroundColor(ContextCompat.getColor(getAct(), R.color.public_white))
        getTopbar()?.setTitle(R.string.title_login_code)?.setTextColor(ContextCompat.getColor(getAct(), R.color.public_black))
        getTopbar()?.addLeftImageButton(R.drawable.public_titlebar_icon_back_black, 0)?.setOnClickListener { getAct().onBackPressed() }
        // A missing phone becomes an empty string.
        phone = App.takeArgs("phone") as String? ?: ""
        tvPhone.text = getString(R.string.login_code_sent_to, phone)
        tvResend.setOnClickListener { requestCode() }
        btnSubmit.setOnClickListener { login() }
        // The first code is requested when the page opens, without waiting for a tap.
        requestCode()
    }

    private fun requestCode() {
        LoginModel.requestCode(phone).subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }

            override fun onNext(t: Response<String>) {
                // The server's message is shown whatever the code, since this request only
                // triggers the SMS.
                ToastUtil.showShort(t.message)
            }
        })
    }

    private fun login() {
        val code = etCode.text.toString().trim()
        // An empty code is stopped here, before any request is sent.
        if (code.isEmpty()) {
            ToastUtil.showShort("请输入验证码")
            return
        }
        show()
        LoginModel.requestLogin(phone, code).subscribe(object : ErrorHandleSubscriber<Response<LoginBean>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                dismiss()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }

            override fun onNext(t: Response<LoginBean>) {
                dismiss()
                ToastUtil.showShort(t.message)
                if (t.code == Constant.OK) {
                    // The user's id is stored under "user_token", and the other fields are stored
                    // under the Constant keys.
                    SPUtils.getInstance().put("user_token", t.data.id.toString())
                    SPUtils.getInstance().put(Constant.USER_NAME, t.data.nickname)
                    SPUtils.getInstance().put(Constant.USER_AVATAR, t.data.avatar)
                    SPUtils.getInstance().put(Constant.USER_ISMEMBER, t.data.ismember)
                    // The full login answer is kept on disk as JSON, and also in App.loginUser for
                    // the current run.
                    CacheDiskUtils.getInstance().put("user", GsonUtils.toJson(t.data))
                    App.loginUser = t.data
                    getAct().startNewActivity(MainActivity::class.java)
                    finish()
                }
            }
        })
    }
}
