/*
 * Shows four years, the current one first, in the left list, and the model workers honoured in the
 * chosen year in the right list. Tapping a year moves the selection to it and requests up to 100
 * workers for that year; updateData then replaces the right list with the answer. The first year
 * is selected and loaded at start.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_lao_mo.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.LaoMoContract
import org.lannenia.puyanggonghui.contract.LaoMoPresenter
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.LaoMo
import org.lannenia.puyanggonghui.model.WorkerHomeLeftItem
import org.lannenia.puyanggonghui.ui.adapter.WorkerLeftItemAdapter
import org.lannenia.puyanggonghui.ui.adapter.WorkerRightItemAdapter
import java.util.Calendar

/**
 * 劳模风采: the award years on the left; the model workers honoured in the chosen year on the right.
 */
class LaoMoActivity : BaseActivity(), LaoMoContract.View {
    private val mPresenter by lazy { LaoMoPresenter() }
    /**
     * The current year and the three before it, newest first, as text; for a current year Y this
     * gives Y, Y-1, Y-2 and Y-3.
     */
    private val years = (0 until 4).map { (Calendar.getInstance().get(Calendar.YEAR) - it).toString() }
    /**
     * The left items add the 年 suffix for display. Only the first item starts selected, which
     * matches the request made in mInit.
     */
    private val leftAdapter = WorkerLeftItemAdapter(years.mapIndexed { i, y -> WorkerHomeLeftItem("${y}年", i == 0) }.toMutableList(), R.layout.adapter_worker_left_item)
    private val rightAdapter = WorkerRightItemAdapter(mutableListOf(), R.layout.adapter_worker_right_item)

    override fun getContextViewId(): Int = R.layout.activity_lao_mo

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("劳模风采", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        mPresenter.attachView(this)
        rvLeft.layoutManager = LinearLayoutManager(this)
        rvRight.layoutManager = LinearLayoutManager(this)
        leftAdapter.bindToRecyclerView(rvLeft)
        rightAdapter.bindToRecyclerView(rvRight)
        // Shown when a year has no workers.
        rightAdapter.setEmptyView(R.layout.public_include_list_empty_view)
        leftAdapter.setOnItemClickListener { _, _, position ->
            leftAdapter.data.forEachIndexed { i, item -> item.isSelect = i == position }
            leftAdapter.notifyDataSetChanged()
            // years and the left items share the same indexes, so position picks the year string
            // without the suffix.
            mPresenter.requestLaoMoList(1, 100, years[position])
        }
        mPresenter.requestLaoMoList(1, 100, years[0])
    }

    override fun updateData(data: CommonList<LaoMo>) {
        rightAdapter.setNewData(data.rows)
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
