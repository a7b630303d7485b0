/*
 * Shows one bookstore's detail. mInit reads the BookStoreNews passed under "item", titles the bar
 * with its study name and asks the presenter for the detail by id and typeId. The presenter
 * answers through updateData, which fills the views, and drives the loading dialog through
 * showLoading and dismissLoading.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.BookStoreDetail
import org.lannenia.puyanggonghui.contract.BookStoreDetailContract
import org.lannenia.puyanggonghui.contract.BookStoreDetailPresenter
import org.lannenia.puyanggonghui.model.BookStoreNews

/** A bookstore's detail (extra item: the BookStoreNews tapped): its picture, address, helper and introduction. */
class BookStoreDetailActivity : BaseActivity(), BookStoreDetailContract.View {
    private val mPresenter by lazy { BookStoreDetailPresenter() }

    override fun getContextViewId(): Int = R.layout.activity_book_store_detail

    override fun mInit(savedInstanceState: Bundle?) {
        // The cast throws if the extra is missing or of another type, so every caller must pass a
        // BookStoreNews under "item", as BookStoreListActivity does.
        val item = intent.getSerializableExtra("item") as BookStoreNews
        TopBarHelper(topbar!!).bgWhite().setTitle(item.study ?: "", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, 0) { onBackPressed() }
        mPresenter.attachView(this)
        // attachView comes first so the presenter has a view to answer to; a null typeId is sent
        // as an empty string.
        mPresenter.requestBookStoreDetail(item.id, item.typeId ?: "")
    }

    override fun updateData(data: BookStoreDetail) {
        // img may hold several addresses split by commas and only the first is shown:
        // "a.jpg,b.jpg" loads a.jpg, and a null img passes null to the loader.
        App.loadImageWithGlide(data.img?.split(",")?.get(0), findViewById<ImageView>(R.id.ivThumb))
        findViewById<TextView>(R.id.tvTitle).text = data.study
        findViewById<TextView>(R.id.tvAddress).text = "地址：${data.site ?: ""}"
        findViewById<TextView>(R.id.tvDetail).text = "管理员：${data.assistant ?: ""}  ${data.phone ?: ""}"
        findViewById<TextView>(R.id.tvContent).text = data.content
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
