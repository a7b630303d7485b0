/*
 * Asks MinePresenter for the card behind the "url" extra as soon as the view is attached, and
 * fills the name, number and holder fields when the JSON answer arrives in updateVipInfo. The
 * loading dialog follows the presenter's showLoading and dismissLoading calls.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import kotlinx.android.synthetic.main.activity_member_info2.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.MineContract
import org.lannenia.puyanggonghui.contract.MinePresenter
import org.lannenia.puyanggonghui.model.VIPCard

/**
 * The member card behind a scanned member link (extra "url"), as the server tells it.
 */
class MemberInfoActivity2 : BaseActivity(), MineContract.View {

    private val mPresenter: MinePresenter by lazy { MinePresenter() }

    override fun getContextViewId(): Int = R.layout.activity_member_info2

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_member_info, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        // Attached before getVipInfo so the answer reaches updateVipInfo.
        mPresenter.attachView(this)
        // A missing extra is sent as an empty string rather than null.
        mPresenter.getVipInfo(intent.getStringExtra("url") ?: "")
    }

    /** The info comes as the card's JSON text. */
    override fun updateVipInfo(data: String) {
        // Gson maps the JSON fields onto VIPCard; the number and holder then get their Chinese
        // labels.
        val card = GsonUtils.fromJson(data, VIPCard::class.java)
        tvName.text = card.name
        tvNumber.text = "卡号：" + card.number
        tvHolder.text = "持卡人：" + card.holder
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
