/*
 * Looks up a member by name and ID card number. btnNext trims both fields and rejects empty input
 * or a malformed ID; then getMember queries MineModel. On Constant.OK, the returned Member goes to
 * MemberInfoActivity as the item extra and this activity finishes. Any other code or a network
 * error leaves the screen open with a toast, so the user can edit and retry.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText

import com.blankj.utilcode.util.RegexUtils

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Member
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.MineModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class MemberActivity : BaseActivity() {
    override fun getContextViewId(): Int {
        return R.layout.fragment_member
    }

    private fun initTopBar() {
        // getTopbar() is asserted non-null with !!, so a layout without a top bar throws here.
        TopBarHelper(getTopbar()!!).bgWhite().setTitle(R.string.title_member, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                getAct().onBackPressed()
            }
    }

    private fun getMember(name: String, card: String) {
        show()
        // requestMember takes the card first and the name second, the reverse of getMember's
        // parameter order.
        MineModel.requestMember(card,name).subscribe(object :
            ErrorHandleSubscriber<Response<Member>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                dismiss()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }

            override fun onNext(t: Response<Member>) {
                dismiss()
                when (t.code) {
                    Constant.OK -> {
                        val intent: Intent =
                            Intent(getAct(), MemberInfoActivity::class.java).putExtra("item", t.data)
                        startNewActivity(intent)
                        // Finishing here removes the form, so backing out of MemberInfoActivity
                        // does not return to it.
                        finish()
                    }
                    else -> {
                        ToastUtil.showShort(t.message)
                    }
                }
            }
        })
    }

    override fun mInit(args: Bundle?) {
        initTopBar()
        findViewById<Button>(R.id.btnNext).setOnClickListener {
            var name = findViewById<EditText>(R.id.etName).text.toString().trim()
            var card = findViewById<EditText>(R.id.etCard).text.toString().trim()
            // The check runs after trim, so a field holding only spaces counts as empty.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(card)) {
                ToastUtil.showShort("请填写所有内容")
                return@setOnClickListener
            }
            // The card is rejected only when it fails both isIDCard18 and isIDCard15. Passing either check
            // is enough.
            if (!RegexUtils.isIDCard18(card) && !RegexUtils.isIDCard15(card)) {
                ToastUtil.showShort("身份证格式不正确")
                return@setOnClickListener
            }
            // Reached only when both fields are filled and the card passes at least one of the ID
            // checks.
            getMember(name, card)
        }
    }
}
