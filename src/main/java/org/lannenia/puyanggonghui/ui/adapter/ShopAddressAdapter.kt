package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.Address

/** One delivery address a row: name, phone, region and detail, the default mark, and an edit button (a child click). */
class ShopAddressAdapter(data: MutableList<Address>?, layoutRes: Int)
    : BaseQuickAdapter<Address, BaseViewHolder>(layoutRes, data) {
    override fun convert(holder: BaseViewHolder, item: Address) {
        holder.setText(R.id.tvName, item.name)
        holder.setText(R.id.tvPhone, item.tel)
        // Null parts are left out instead of printing "null", and the parts run together with no
        // separator.
        holder.setText(R.id.tvAddress, "${item.provinceName ?: ""}${item.cityName ?: ""}${item.countyName ?: ""}${item.addressDetail ?: ""}")
        // The default mark shows only when isDefault is exactly 1.
        holder.setGone(R.id.tvDefault, item.isDefault == 1)
        holder.addOnClickListener(R.id.ivEdit)
    }
}
