/*
 * Shows one activity's rules and its works for the "id" extra. mInit reads the id, attaches the
 * presenter and requests the detail once; onResume requests the works each time the screen comes
 * back, so votes cast on OnlineWorkActivity show on return. Typing a work name and tapping add
 * sends it, and updateWorkAdd clears the field and reloads the works.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.activity_online_promotion_detail.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.OnlinePromotionContract
import org.lannenia.puyanggonghui.contract.OnlinePromotionPresenter
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.OnlinePromotion
import org.lannenia.puyanggonghui.model.OnlineWork
import org.lannenia.puyanggonghui.ui.adapter.OnlinePromotionPlayerAdapter
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * An online vote activity: its rules, its works with their votes, and entering a work of one's own.
 */
class OnlinePromotionDetailActivity : BaseActivity(), OnlinePromotionContract.View {
    private val mPresenter by lazy { OnlinePromotionPresenter() }
    private val adapter = OnlinePromotionPlayerAdapter(mutableListOf(), R.layout.adapter_online_promotion_player_item)
    /**
     * Activity id from the extra, 0 if absent; every request here uses it.
     */
    private var id = 0

    override fun getContextViewId(): Int = R.layout.activity_online_promotion_detail

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("活动详情", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        id = intent.getIntExtra("id", 0)
        mPresenter.attachView(this)
        // Works show in two columns; a tap opens the work by its own id.
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            startNewActivity(Intent(this, OnlineWorkActivity::class.java).putExtra("id", adapter.data[position].id))
        }
        tvAdd.setOnClickListener {
            val title = etWork.text.toString().trim()
            // Login is checked first, then the name, so a guest goes to login even with an empty
            // name.
            when {
                isNotLogin() -> startNewActivity(LoginActivity::class.java)
                title.isEmpty() -> ToastUtil.showShort("请输入作品名称")
                else -> mPresenter.requestActivityDetailAdd(OnlinePromotion(activityId = id, userId = App.loginUser.id, title = title))
            }
        }
        mPresenter.requestActivityDetail(id)
    }

    override fun onResume() {
        super.onResume()
        // Only the first 50 works are requested.
        mPresenter.requestActivityWorkList(1, 50, id)
    }

    override fun updateActivityDetail(data: OnlinePromotion) {
        tvTitle.text = data.title
        tvContent.text = data.content
    }

    override fun updateWorkList(data: CommonList<OnlineWork>) {
        adapter.setNewData(data.rows)
    }

    /**
     * Called after a successful add; the list is reloaded so the new work appears.
     */
    override fun updateWorkAdd() {
        etWork.setText("")
        mPresenter.requestActivityWorkList(1, 50, id)
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
