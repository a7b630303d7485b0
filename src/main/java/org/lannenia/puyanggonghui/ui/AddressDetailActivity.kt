/*
 * Runs a screen for adding or editing a shipping address. mInit reads the "list" and "address"
 * extras: with both it enters edit mode, fills the fields and shows a delete button, otherwise it
 * stays in add mode. It then asks the presenter for the province/city/county tree, which
 * updateAddressList splits into three index-aligned lists for the region picker. The picker
 * callback and the edited address both set the shared name and id fields that save() copies into
 * the Address it submits. The presenter's success callbacks close the screen, and in edit mode
 * they first post the result to Flutter.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.yuxiaor.flutter.g_faraday.Faraday
import com.yuxiaor.flutter.g_faraday.channels.postNotification
import kotlinx.android.synthetic.main.activity_goods_add_address.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.AddressDetailContract
import org.lannenia.puyanggonghui.contract.AddressDetailPresenter
import org.lannenia.puyanggonghui.model.Address
import org.lannenia.puyanggonghui.model.Province
import org.lannenia.puyanggonghui.utils.ToastUtil
import org.lannenia.puyanggonghui.view.picker.PickerViewUtil

class AddressDetailActivity : BaseActivity(), AddressDetailContract.View {

    /** 正在编辑的地址对象 */
    var address: Address? = null
    /**
     * These ids start at 0 and are set either from the edited address or from a picker selection;
     * save() copies them into the submitted Address.
     */
    var provinceId = 0
    var cityId: Int = 0
    var countyId: Int = 0
    private val mPresenter: AddressDetailPresenter by lazy { AddressDetailPresenter() }
    /** 页面类型，0：新增地址，1：修改地址 */
    private var type = 0
    var provinceName: String = ""
    var cityName: String = ""
    var countyName: String = ""
    /**
     * Filled only in edit mode; successDelete removes the deleted entry from it to choose which
     * address to report back.
     */
    var addressList = mutableListOf<Address>()

    // 地址选择器
    private val options1Items = mutableListOf<Province>()
    /**
     * For each province, its cities, at the same index as the province in options1Items.
     */
    private val options2Items = mutableListOf<MutableList<Province>>()
    /**
     * For each province and each of its cities, that city's counties, at the same two indexes as
     * in options2Items.
     */
    private val options3Items = mutableListOf<MutableList<MutableList<Province>>>()
    private val picker: OptionsPickerView<*> by lazy {
        // Built on the first show() and reads the lists by reference, so it sees later refills.
        // Picking indexes 2, 0, 1 reads the third province, that province's first city and that
        // city's second county.
        PickerViewUtil.onlineProvCityAreaPvOption(this, "", { options1, option2, option3, _ ->
            provinceName = options1Items.get(options1).name ?: ""
            provinceId = options1Items.get(options1).id
            cityName = options2Items.get(options1).get(option2).name ?: ""
            cityId = options2Items.get(options1).get(option2).id
            countyName = options3Items.get(options1).get(option2).get(option3).name ?: ""
            countyId = options3Items.get(options1).get(option2).get(option3).id
            tvSelectAddress.text = this.provinceName + this.cityName + countyName
        }, options1Items, options2Items, options3Items)
    }

    override fun getContextViewId(): Int {
        return R.layout.activity_goods_add_address
    }

    private fun initTopBar(titleResId: Int) {
        TopBarHelper(topbar!!)
                .bgWhite()
                .setTitle(titleResId, R.color.public_black)
                .addLeftImageButton(R.drawable.public_titlebar_icon_back_black,
                        R.drawable.public_titlebar_icon_back_black) {
                    onBackPressed()
                }
                .addRightTextButton(R.string.save,
                        R.string.save) {
                    KeyboardUtils.hideSoftInput(this)
                    save()
                }

    }

    override fun mInit(bundle: Bundle?) {
        mPresenter.attachView(this)

        val list = intent.getSerializableExtra("list")
        val address = intent.getSerializableExtra("address")
        intent.getIntExtra("addressId", 0)

        tvSelectAddress.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            // Until updateAddressList has filled all three lists, a tap here does nothing.
            if (options1Items.isNotEmpty() && options2Items.isNotEmpty() && options3Items.isNotEmpty()) {
                picker.show()
            }
        }

        var titleResId: Int = R.string.title_shop_address_add

        // Add mode is used when either extra is missing or when the address extra is not an
        // Address.
        if (list == null || address !is Address) {
            titleResId = R.string.title_shop_address_add
        } else {
            // Assumes the list extra holds Address objects.
            addressList.addAll(list as ArrayList<Address>)
            this.address = address
            provinceName = this.address?.provinceName ?: ""
            provinceId = this.address!!.provinceId
            countyName = this.address?.countyName ?: ""
            countyId = this.address!!.countyId
            cityName = this.address?.cityName ?: ""
            cityId = this.address!!.cityId
            // Type 1 makes success() forward the result to Flutter before the screen closes.
            type = 1
            this.address = address

            titleResId = R.string.title_shop_address_update
            etAddress.setText(this.address?.addressDetail)
            etName.setText(this.address?.name)
            etPhone.setText(this.address?.tel)
            tvSelectAddress.text = "${this.address?.provinceName} ${this.address?.cityName} ${this.address?.countyName}"
            // isDefault is stored as an int, where 1 means default.
            cbDefault.isChecked = this.address!!.isDefault == 1
            // 显示删除按钮
            btnDelete.visibility = View.VISIBLE
            // The delete request carries only the address id and the logged-in user's id.
            btnDelete.setOnClickListener {
                val mAddress = Address()
                mAddress.id = this.address!!.id
                mAddress.userId = App.loginUser.id
                mPresenter.deleteAddress(mAddress)
            }
        }

        initTopBar(titleResId)

        // 请求省市区数据
        mPresenter.requestAddressList()

    }

    /**
     * Appends without clearing, so callers must clear first. For example, a province with 2 cities
     * of 3 counties each adds one province, a list of 2 cities, and a list of two 3-county lists.
     */
    private fun parseData(data: List<Province>) {
        options1Items.addAll(data)
        data.forEach {
            options2Items.add(it.sons)

            val provinces = mutableListOf<MutableList<Province>>()
            it.sons.forEach {
                provinces.add(it.sons)
            }
            options3Items.add(provinces)
        }
    }

    /** 提交用户输入的信息到服务端 */
    private fun save() {
        val mName = etName.text.toString().trim()
        val phone = etPhone.text.toString().trim()
        val province = tvSelectAddress.text.toString().trim()
        val detail = etAddress.text.toString().trim()
        // Each value is checked after trimming. The region label is non-empty only once a region
        // has been picked or prefilled.
        if (!mName.isEmpty() && !phone.isEmpty() &&
                !province.isEmpty() && !detail.isEmpty()) {

            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtil.showShort("手机号格式错误")
                return
            }

            val isDefault = if (cbDefault.isChecked) 1 else 0
            val address = Address()
            address.tel = phone
            address.name = mName
            address.provinceName = provinceName
            address.countyName = countyName
            address.cityName = cityName
            address.addressDetail = detail
            address.userId = App.loginUser.id
            address.isDefault = isDefault
            // The area code is filled with the city id as text.
            address.areaCode = cityId.toString()
            address.cityId = cityId
            address.countyId = countyId
            address.provinceId = provinceId
            address.deleteState = 1
            // The id is 0 for a new address and the existing id in edit mode, so the same request
            // serves both adding and updating.
            address.id = this.address?.id ?: 0

            mPresenter.requestAddressAdd(address)

        } else {
            ToastUtil.showShort("请完善所有内容")
        }
    }

    /** 通过 Faraday 将地址信息发送给 Flutter 端 */
    override fun successUpdate(address: Address) {
        // Keys mirror the Address fields; values such as postalCode are passed through even when
        // null.
        val jsonMap = hashMapOf<String, Any?>(
            "addTime" to address.addTime,
            "addressDetail" to address.addressDetail,
            "areaCode" to address.areaCode,
            "cityId" to address.cityId,
            "cityName" to address.cityName,
            "countyId" to address.countyId,
            "countyName" to address.countyName,
            "deleteState" to address.deleteState,
            "id" to address.id,
            "isDefault" to address.isDefault,
            "name" to address.name,
            "postalCode" to address.postalCode,
            "provinceId" to address.provinceId,
            "provinceName" to address.provinceName,
            "tel" to address.tel,
            "updateTime" to address.updateTime,
            "userId" to address.userId
        )
        Faraday.postNotification("AddressInfo", jsonMap)
    }

    /**
     * 删除地址成功的回调
     */
    override fun successDelete(address: Address) {
        super.successDelete(address)
        // A replacement is chosen only when the deleted address matches the "addressId" extra;
        // otherwise the screen just closes.
        if (intent.getIntExtra("addressId", 0) == address.id) {
            addressList.find {
                it.id == address.id
            }?.run {
                addressList.remove(this)
            }

            // When no addresses remain, an Address with id 0 is reported.
            if (addressList.isEmpty()) {
                success(Address(id = 0))
                return
            }

            // The default address is preferred; with none, the first remaining one is used. For
            // example, after deleting id 5 from [5, 7, 9(default)], 9 is reported.
            val item = addressList.find {
                it.isDefault == 1 // 默认地址
            } ?:run {
                success(addressList.first())
                return
            }

            success(item)
        } else {
            finish()
        }

    }

    // 请求服务器发送成功的回调
    override fun success(address: Address) {
        // In add mode the screen closes without notifying Flutter.
        if (type == 1) {
            successUpdate(address)
        }
        finish()
    }

    override fun updateAddressList(list: MutableList<Province>) {
        super.updateAddressList(list)
        // An empty response leaves any previously loaded region lists in place.
        if (list.isNotEmpty()) {
            options1Items.clear()
            options2Items.clear()
            options3Items.clear()
            parseData(list)
        }
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }

}
