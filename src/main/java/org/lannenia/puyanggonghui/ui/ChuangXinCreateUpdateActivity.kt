package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.activity_chuangxin_create.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.ServiceContract
import org.lannenia.puyanggonghui.ui.adapter.SelectImgAdapter
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 创建工作室: the studio form, to create one (extra from 0) or to resubmit a refused one (from 1):
 * name, trade, detail, the county union and up to three pictures. The pictures are uploaded first,
 * then the form is sent with the address the server gave.
 */
class ChuangXinCreateUpdateActivity : BaseActivity(), ServiceContract.View {
    /**
     * from is stored, but the form reads only its title extra.
     */
    val mPresenter by lazy(chuangXinCreateUpdatePresenter)
    var url = ""
    var from = 0
    private val images by lazy { SelectImgAdapter(mutableListOf<String>()) }

    override fun getContextViewId(): Int = R.layout.activity_chuangxin_create

    override fun mInit(savedInstanceState: Bundle?) {
        from = intent.getIntExtra("from", 0)
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(intent.getStringExtra("title") ?: "", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        images.bindToRecyclerView(mRecyclerView)
        // The county screen sets App.currentCounty, and onResume shows it on return.
        tvCounty.setOnClickListener { startNewActivity(GongHuiXuanZeActivity::class.java) }
        btnSubmit.setOnClickListener {
            val name = etTitle.text.toString().trim()
            val trade = etIndustry.text.toString().trim()
            val detail = etDetail.text.toString().trim()
            // Name, trade and detail are all required. Blank text counts as missing because it is
            // trimmed.
            if (name.isEmpty() || trade.isEmpty() || detail.isEmpty()) {
                ToastUtil.showShort("请填写所有内容")
                return@setOnClickListener
            }
            if (images.imageList.isEmpty()) {
                ToastUtil.showShort("请选择图片")
                return@setOnClickListener
            }
            show()
            // A county that was never chosen is sent as an empty string. The map's keys go to the
            // server exactly as written.
            sendNewUrls(images.imageList, mutableMapOf("userId" to "${App.loginUser.id}", "studioName" to name,
                "belongIndusty" to trade, "detail" to detail, "county" to (App.currentCounty.county ?: "")))
        }
    }

    /** The county union chosen on the county screen shows on coming back. */
    override fun onResume() {
        super.onResume()
        tvCounty.text = App.currentCounty.description ?: "选择县区工会"
    }

    /**
     * The form closes after the result screen opens in the pending state (audit 0), so back does
     * not return to a sent form.
     */
    override fun updateChuangXinCreate(data: Int) {
        startNewActivity(Intent(this, ChuangXinCreateResultActivity::class.java).putExtra("audit", 0))
        finish()
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
