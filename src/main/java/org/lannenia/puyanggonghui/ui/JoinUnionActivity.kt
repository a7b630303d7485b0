/*
 * The screen holds two separate flows. In the first, a search by name fills lvUnion, a tap stores
 * the chosen union, and apply sends that union with the name, phone and ID number after local
 * format checks. In the second, bind sends only a name and a card number. Both submissions check
 * login first, open the loading dialog and pass the result to one Done subscriber, which closes
 * the dialog on both success and error.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.widget.ArrayAdapter
import com.blankj.utilcode.util.RegexUtils
import kotlinx.android.synthetic.main.activity_join_union.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.TradeUnion
import org.lannenia.puyanggonghui.model.TradeUnionIn
import org.lannenia.puyanggonghui.net.MineModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 会员入会: find one's union by name and apply to join it; a member who already is one binds the
 * membership to the account by name and ID card number. Both need a logged-in user.
 */
class JoinUnionActivity : BaseActivity() {
    /**
     * The last search result, kept in the same order as the list rows so that a row position
     * indexes straight into it.
     */
    private var unions = listOf<TradeUnion>()
    /**
     * The union picked from the list; it stays null until a row is tapped, and apply refuses to
     * submit while it is null.
     */
    private var union: TradeUnion? = null

    override fun getContextViewId(): Int = R.layout.activity_join_union

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle("会员入会", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        btnSearch.setOnClickListener { search() }
        lvUnion.setOnItemClickListener { _, _, position, _ ->
            union = unions[position]
            tvUnion.text = unions[position].unionName
        }
        btnSubmit.setOnClickListener { apply() }
        btnBind.setOnClickListener { bind() }
    }

    private fun search() {
        MineModel.requestUnion(etUnion.text.toString().trim()).subscribe(object : ErrorHandleSubscriber<Response<List<TradeUnion>>>(App.rxErrorHandler) {
            override fun onNext(t: Response<List<TradeUnion>>) {
                // A non-OK answer only shows the server's message and keeps the previous list and
                // unions.
                if (t.code != Constant.OK) {
                    ToastUtil.showShort(t.message)
                    return
                }
                // unions is replaced before the adapter is set, so a tap on the new list indexes
                // the new data.
                unions = t.data
                lvUnion.adapter = ArrayAdapter(getAct(), android.R.layout.simple_list_item_1, unions.map { it.unionName })
            }
        })
    }

    private fun apply() {
        if (isNotLogin()) {
            startNewActivity(LoginActivity::class.java)
            return
        }
        val name = etName.text.toString().trim()
        val phone = etPhone.text.toString().trim()
        val idCard = etIdCard.text.toString().trim()
        // Copied into a local val so that the null check below smart-casts it for the request.
        val chosen = union
        // The checks run in this order and only the first failure is reported: empty fields, no
        // union chosen, phone format, then ID card, which may be in either the 18-digit or the
        // 15-digit form.
        if (name.isEmpty() || phone.isEmpty() || idCard.isEmpty()) {
            ToastUtil.showShort("请填写所有内容")
        } else if (chosen == null) {
            ToastUtil.showShort("请选择所在工会")
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showShort("手机号格式不正确")
        } else if (!RegexUtils.isIDCard18(idCard) && !RegexUtils.isIDCard15(idCard)) {
            ToastUtil.showShort("身份证格式不正确")
        } else {
            show()
            MineModel.requestAddMemberInformation(TradeUnionIn(App.loginUser.id, name, phone, idCard, chosen.id, chosen.unionName))
                .subscribe(Done())
        }
    }

    private fun bind() {
        if (isNotLogin()) {
            startNewActivity(LoginActivity::class.java)
            return
        }
        val name = etCardName.text.toString().trim()
        val card = etCardNo.text.toString().trim()
        if (name.isEmpty() || card.isEmpty()) {
            ToastUtil.showShort("请填写所有内容")
            return
        }
        show()
        // The membership is bound by user id, card number and name; no format check is made on the
        // card here.
        MineModel.requestAddMember(App.loginUser.id, card, name).subscribe(Done())
    }

    /** The server's message is shown; on success the screen closes, otherwise the form stays. */
    private inner class Done : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
        /**
         * The parent handler deals with the error first; then the dialog opened by apply or bind
         * is closed and a generic network message is shown.
         */
        override fun onError(t: Throwable) {
            super.onError(t)
            dismiss()
            ToastUtil.showShort("网络请求失败，请稍后重试")
        }

        override fun onNext(t: Response<String>) {
            dismiss()
            ToastUtil.showShort(t.message)
            if (t.code == Constant.OK) finish()
        }
    }
}
