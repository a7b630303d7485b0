/*
 * Shows one studio and its projects. mInit reads the id, sets up the list and asks for the studio
 * detail once, while onResume asks for the projects each time the screen comes back. The presenter
 * answers through updateGongZuoShiDetail for the header and updateGongZuoShiSearch for the list.
 * id is the shared key: both requests and the extras passed to project screens use it.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_chuangxin_detail.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.ServiceContract
import org.lannenia.puyanggonghui.contract.ServicePresenter
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShi
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShiProject
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.ui.adapter.ChuangXinGongZuoShiImageAdapter

/**
 * An innovation studio (extra "id") and its projects; a project opens its detail. On the user's own
 * studio (extra "mine") 添加项目 opens the project form.
 */
class ChuangXinGongZuoShiDetailActivity : BaseActivity(), ServiceContract.View {
    private val mPresenter by lazy { ServicePresenter() }
    private val adapter by lazy { ChuangXinGongZuoShiImageAdapter(mutableListOf(), R.layout.adapter_chuangxin_project_item) }
    /**
     * Set from the extra in mInit; a missing extra leaves 0.
     */
    private var id = 0

    override fun getContextViewId(): Int = R.layout.activity_chuangxin_detail

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle("创新工作室", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        mPresenter.attachView(this)
        id = intent.getIntExtra("id", 0)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        // The tapped project opens by its own id, with the studio's id passed as innovateId;
        // getItem is asserted non-null.
        adapter.setOnItemClickListener { _, _, position ->
            startNewActivity(ZhiGongDetailActivity.intent(this, ZhiGongDetailActivity.PROJECT, adapter.getItem(position)!!.id, "项目详情")
                .putExtra("innovateId", id))
        }
        // The add button shows only when the caller passed mine = true, as the studio list does
        // for the user's approved studio.
        btnAdd.visibility = if (intent.getBooleanExtra("mine", false)) View.VISIBLE else View.GONE
        btnAdd.setOnClickListener {
            startNewActivity(Intent(this, ChuangXinCreateProjectActivity::class.java).putExtra("innovateId", id))
        }
        mPresenter.requestGongZuoShiDetail(id)
    }

    /** The projects are asked again on coming back, so one just added shows. */
    override fun onResume() {
        super.onResume()
        // Asks for at most 50 projects in one page, with the two text filters empty; no further
        // pages are requested.
        mPresenter.requestChuangXinList(1, 50, id, "", "")
    }

    override fun updateGongZuoShiDetail(data: ChuangXinGongZuoShi) {
        tvTitle.text = data.studioName
        tvPlaceUnit.text = "所属行业：" + data.belongIndusty
        tvDetail.text = data.detail
        // Only the first of the comma-split image addresses is shown.
        App.loadImageWithGlide(data.img?.split(",")?.get(0), ivThumb)
    }

    override fun updateGongZuoShiSearch(data: CommonList<ChuangXinGongZuoShiProject>) {
        // setNewData replaces the list, so repeated resumes do not duplicate projects.
        adapter.setNewData(data.rows.toMutableList())
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
