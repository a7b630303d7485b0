/*
 * Adds a project to a studio by reusing the studio form layout with the trade and county fields
 * hidden and at most one picture. Submit checks the texts and the picture, shows the loading
 * dialog and hands the picture and the form map to sendNewUrls. ChuangXinCreateProjectSubscriber,
 * built for this activity, puts the uploaded address in the map and calls
 * requestChuangXinCreateProject, whose answer arrives in updateChuangXinCreateProject.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.activity_chuangxin_create.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.ServiceContract
import org.lannenia.puyanggonghui.contract.ServicePresenter
import org.lannenia.puyanggonghui.ui.adapter.SelectImgAdapter
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 添加项目: a project of the user's studio (extra "innovateId"): title, introduction and one picture,
 * uploaded first, then sent with the address the server gave.
 */
class ChuangXinCreateProjectActivity : BaseActivity(), ServiceContract.View {
    /**
     * Not private, because ChuangXinCreateProjectSubscriber calls requestChuangXinCreateProject on
     * it once the picture is up.
     */
    val mPresenter by lazy { ServicePresenter() }
    private val images by lazy { SelectImgAdapter(mutableListOf<String>()) }

    override fun getContextViewId(): Int = R.layout.activity_chuangxin_create

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle("添加项目", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        mPresenter.attachView(this)
        etTitle.hint = "项目名称"
        etDetail.hint = "项目简介"
        etIndustry.visibility = View.GONE
        tvCounty.visibility = View.GONE
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        // Only one picture can be picked, since the project takes a single address.
        images.setMaxSelectCount(1)
        images.bindToRecyclerView(mRecyclerView)
        btnSubmit.setOnClickListener {
            val title = etTitle.text.toString().trim()
            val introduce = etDetail.text.toString().trim()
            // Both texts are trimmed first, so spaces alone count as empty.
            if (title.isEmpty() || introduce.isEmpty()) {
                ToastUtil.showShort("请填写所有内容")
                return@setOnClickListener
            }
            if (images.imageList.isEmpty()) {
                ToastUtil.showShort("请选择图片")
                return@setOnClickListener
            }
            // The dialog opens before the upload; the subscriber dismisses it on any answer or
            // error.
            show()
            // innovateId falls back to 0 when the extra is missing, and the map stays mutable for
            // the "img" entry added after the upload.
            sendNewUrls(images.imageList, mutableMapOf("innovateId" to "${intent.getIntExtra("innovateId", 0)}",
                "title" to title, "introduce" to introduce))
        }
    }

    /**
     * Reached only after the project itself is sent; finishing returns to the studio detail, which
     * asks for its projects again on resume.
     */
    override fun updateChuangXinCreateProject(data: Any?) {
        ToastUtil.showShort("提交成功")
        finish()
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
