/*
 * Shows one welfare place fetched by ShopDetailPresenter using the Int extra "id", which is 0 when
 * missing. updateData fills the picture, title, site, discount and content from the reply.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_welfare_detail.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.ShopDetailContract
import org.lannenia.puyanggonghui.contract.ShopDetailPresenter
import org.lannenia.puyanggonghui.model.WelfareDetail

/**
 * A welfare place's detail: picture, name, address, offer and description.
 */
class WelfareDetailActivity : BaseActivity(), ShopDetailContract.View {
    private val mPresenter by lazy { ShopDetailPresenter() }

    override fun getContextViewId(): Int = R.layout.activity_welfare_detail

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("福利详情", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        // The view is attached before the request so updateData can be called back.
        mPresenter.attachView(this)
        mPresenter.requestShopDetail(intent.getIntExtra("id", 0))
    }

    override fun updateData(data: WelfareDetail) {
        // img may hold several pictures separated by commas. Only the first is loaded, and a null
        // img passes null to loadImageWithGlide.
        App.loadImageWithGlide(data.img?.split(",")?.get(0), ivThumb)
        tvTitle.text = data.title
        tvSite.text = data.site
        tvDiscount.text = data.discounts
        tvContent.text = data.content
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
