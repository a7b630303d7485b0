/*
 * Shows the signed-in user's addresses in a list and lets the user pick one, edit one or add a new
 * one. The presenter is asked for the list on every resume, so changes made on the detail screen
 * show up on return, and it hands rows back through updateAdapterData. When the screen is opened
 * with no positive "code" extra, tapping a row returns that address both as an activity result and
 * as an "AddressInfo" Faraday notification, then closes the screen.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration

import com.blankj.utilcode.util.ActivityUtils
import com.yuxiaor.flutter.g_faraday.Faraday
import com.yuxiaor.flutter.g_faraday.channels.postNotification

import kotlinx.android.synthetic.main.activity_goods_address_list.*

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.AddressListContract
import org.lannenia.puyanggonghui.contract.AddressListPresenter
import org.lannenia.puyanggonghui.model.Address
import org.lannenia.puyanggonghui.ui.adapter.ShopAddressAdapter

class AddressListActivity : BaseActivity(), AddressListContract.View {
    /**
     * lateinit: it is built in mInit, and any use before that throws.
     */
    private lateinit var addressAdapter: ShopAddressAdapter

    /**
     * Read from the "addressId" extra (0 if absent) and passed on unchanged to the detail screen
     * when a row is edited.
     */
    var addressId = 0
    private val mPresenter by lazy { AddressListPresenter() }

    private fun initTopBar() {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_goods_address_list, R.color.public_black)
            .addLeftImageButton(
                R.drawable.public_titlebar_icon_back_black,
                R.drawable.public_titlebar_icon_back_black
            ) {
                onBackPressed()
            }
    }

    override fun mInit(savedInstanceState: Bundle?) {
        initTopBar()

        addressId = intent.getIntExtra("addressId", 0)

        // The view must be attached before onResume calls getAddress.
        mPresenter.attachView(this)

        // Starts with no data; rows only arrive through updateAdapterData.
        addressAdapter = ShopAddressAdapter(null, R.layout.adapter_shop_address_item_layout)
        this.mRecyclerView.layoutManager = LinearLayoutManager(this)
        val divider =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(this.resources.getDrawable(R.drawable.divider_height_1))

        this.mRecyclerView.addItemDecoration(divider)
        this.mRecyclerView.adapter = addressAdapter
        addressAdapter.setOnItemClickListener { adapter, _, position ->
            val code = intent.getIntExtra("code", 0)
            // A missing or non-positive "code" means the screen acts as a picker; with a positive
            // code, tapping a row does nothing.
            if (code <= 0) {
                // 返回到Faraday
                val intent = Intent()
                val item = addressAdapter.getItem(position) as Address
                // The whole Parcelable Address goes back to a caller that started this screen for
                // a result.
                intent.putExtra("address", item)
                setResult(RESULT_OK, intent)

                val address = addressAdapter.getItem(position) as Address
                // Copies each field by hand into a map for the notification, so a field added to
                // Address is not sent unless it is also added here.
                val result = hashMapOf<String, Any?>()
                result["addTime"] = address.addTime
                result["addressDetail"] = address.addressDetail
                result["areaCode"] = address.areaCode
                result["cityId"] = address.cityId
                result["cityName"] = address.cityName
                result["countyId"] = address.countyId
                result["countyName"] = address.countyName
                result["deleteState"] = address.deleteState
                result["id"] = address.id
                result["isDefault"] = address.isDefault
                result["name"] = address.name
                result["postalCode"] = address.postalCode
                result["provinceId"] = address.provinceId
                result["provinceName"] = address.provinceName
                result["tel"] = address.tel
                result["updateTime"] = address.updateTime
                result["userId"] = address.userId
                Faraday.postNotification(
                    "AddressInfo",
                    result
                )

                // Runs after both setResult and the notification, so the caller gets RESULT_OK
                // along with the address.
                ActivityUtils.finishActivity(this)
            }
        }
        // A click on a child view inside a row opens the detail page with the adapter's whole
        // current list, the tapped address and addressId.
        addressAdapter.setOnItemChildClickListener { adapter, _, position ->
            val address = adapter.getItem(position) as Address
            //进入编辑或者增加地址页面
            val intent = Intent(this, AddressDetailActivity::class.java)
            intent.putExtra("list", adapter.data as ArrayList<out Parcelable>)
            intent.putExtra("addressId", addressId)
            intent.putExtra("address", address)
            startNewActivity(intent)
        }
        // Adding starts the detail page with no extras, unlike the edit path above.
        btnAddAddress.setOnClickListener {
            //进入编辑或者增加地址页面
            startNewActivity(AddressDetailActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests page 1 with a page size of 30 for the logged-in user's id; no later page is
        // ever requested here.
        mPresenter.getAddress(1, 30, App.loginUser.id)
    }

    /**
     * Replaces the whole list rather than appending to it, so repeated reloads on resume do not
     * add duplicate rows.
     */
    override fun updateAdapterData(data: MutableList<Address>) {
        addressAdapter.setNewData(data)
    }

    override fun getContextViewId(): Int {
        return R.layout.activity_goods_address_list
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }


}
