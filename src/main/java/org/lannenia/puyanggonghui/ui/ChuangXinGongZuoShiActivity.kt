/*
 * Lists innovation studios through the UnionListActivity base, which this class feeds with an
 * adapter, a load() request and the rows to show. The search box's search action resets page to 1
 * and loads, so the results start over with the current text. 我的工作室 checks login and the staff
 * flag, then asks for the user's studio, whose answer goes to updateMyGongZuoShiDetail; toCreate
 * opens the create form.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_union_list.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShi
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.ui.adapter.ChuangXinGongZuoShiAdapter

/**
 * 创新工作室: the approved innovation studios, searched by name; a row opens the studio. 我的工作室
 * opens the user's own studio, its review state, or the form to create one.
 */
class ChuangXinGongZuoShiActivity : UnionListActivity<ChuangXinGongZuoShi>() {
    override val title = "创新工作室"

    override fun createAdapter(): BaseQuickAdapter<ChuangXinGongZuoShi, BaseViewHolder> =
        ChuangXinGongZuoShiAdapter(mutableListOf(), R.layout.adapter_chuangxin_item)

    override fun mInit(savedInstanceState: Bundle?) {
        super.mInit(savedInstanceState)
        TopBarHelper(topbar!!).addRightTextButton(R.string.union_my_studio, R.id.btnMine, R.color.public_black) { myStudio() }
        searchView.visibility = View.VISIBLE
        // Only the keyboard's search action reloads; typing alone changes nothing until the next
        // load, which reads the box again.
        searchView.setCustomSearchListener { _, actionSearch ->
            if (actionSearch) {
                page = 1
                load()
            }
        }
    }

    /**
     * Every load reads the search box, so paging keeps the current filter, and an empty box sends
     * an empty studioName.
     */
    override fun load() =
        mPresenter.requestGongZuoShiList(mapOf("page" to "$page", "size" to "$size", "studioName" to searchView.searchText.toString().trim()))

    /**
     * The rows and total go to the base's showPage.
     */
    override fun updateGongZuoShiList(data: CommonList<ChuangXinGongZuoShi>) = showPage(data.rows, data.total)

    override fun open(item: ChuangXinGongZuoShi) =
        startNewActivity(Intent(this, ChuangXinGongZuoShiDetailActivity::class.java).putExtra("id", item.id))

    private fun myStudio() {
        if (isNotLogin()) {
            startNewActivity(LoginActivity::class.java)
            return
        }
        // Studios are for the union's staff: the OA staff check (职工认证) comes first.
        if (SPUtils.getInstance().getString(Constant.ISTRADEUSER) != "1") {
            // Any value other than "1", including none stored, leads to the staff check screen.
            startNewActivity(TradeMemberActivity::class.java)
            return
        }
        // Both checks passed; the answer arrives in updateMyGongZuoShiDetail.
        mPresenter.requestMyChuangXinGongZuoShi(App.loginUser.id)
    }

    override fun updateMyGongZuoShiDetail(data: ChuangXinGongZuoShi) {
        // audit 1 opens the studio as the user's own, with 添加项目; any other state opens the result
        // screen with the state and the refusal reason.
        if (data.audit == 1) {
            startNewActivity(Intent(this, ChuangXinGongZuoShiDetailActivity::class.java).putExtra("id", data.id).putExtra("mine", true))
        } else {
            startNewActivity(Intent(this, ChuangXinCreateResultActivity::class.java)
                .putExtra("audit", data.audit).putExtra("unauditReason", data.unauditReason))
        }
    }

    /**
     * The data argument is not used; the form opens with from 0 and the 创建工作室 title.
     */
    override fun toCreate(data: ChuangXinGongZuoShi?) =
        startNewActivity(Intent(this, ChuangXinCreateUpdateActivity::class.java).putExtra("from", 0).putExtra("title", "创建工作室"))
}
