/*
 * Shows the user's member cards in a list. Each row has the card's name, number and holder, plus a
 * QR code drawn from its url. mInit attaches the presenter and asks it for the list. The presenter
 * answers through updateVipInfoList, which replaces the adapter's data, and drives the loading
 * dialog through showLoading and dismissLoading.
 */
package org.lannenia.puyanggonghui.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.android.synthetic.main.activity_vip_card_pack.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.MineContract
import org.lannenia.puyanggonghui.contract.MinePresenter
import org.lannenia.puyanggonghui.model.VIPCard

/**
 * 卡包: the user's member cards, each with its service code (a QR code of its member link) to be scanned.
 */
class VipCardPackActivity : BaseActivity(), MineContract.View {

    private val mPresenter: MinePresenter by lazy { MinePresenter() }

    private val adapter = object : BaseQuickAdapter<VIPCard, BaseViewHolder>(R.layout.adapter_vip_card_item, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: VIPCard) {
            holder.setText(R.id.tvName, item.name)
            holder.setText(R.id.tvNumber, "卡号：" + item.number)
            holder.setText(R.id.tvHolder, "持卡人：" + item.holder)
            // The QR bitmap is rebuilt each time a row is bound, at 240 pixels square.
            holder.getView<ImageView>(R.id.ivCode).setImageBitmap(qrCode(item.url ?: "", 240))
        }
    }

    override fun getContextViewId(): Int = R.layout.activity_vip_card_pack

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_vip_card_pack, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        // The view is attached before the request so the presenter has a view to send the list to.
        mPresenter.attachView(this)
        mPresenter.getVipInfoList()
    }

    override fun updateVipInfoList(data: List<VIPCard>) {
        // toMutableList copies the list, so the adapter never holds the presenter's own list.
        adapter.setNewData(data.toMutableList())
    }

    /** A black-on-white QR code of the text, size pixels square. */
    private fun qrCode(text: String, size: Int): Bitmap {
        // The matrix is asked for size by size, giving one cell per pixel of the bitmap.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // Index it maps to column it % size and row it / size, filling row by row; for size 240,
        // index 481 is column 1 of row 2.
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        // ARGB_8888 stores each pixel in four bytes with exact colors.
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
