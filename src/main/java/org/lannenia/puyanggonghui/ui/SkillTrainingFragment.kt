/*
 * Builds a skill-training screen on a nested-scroll layout with three parts: a fixed top area with
 * a button to the question screen, a row of tag chips from a tags request, and a bottom list from
 * a score request. mInit attaches the top area first and then starts both requests, which run
 * independently. Each request's subscription goes into one CompositeDisposable that onDestroyView
 * clears. The chips come from `tags`, which holds at most eleven server tags plus a trailing
 * "查看更多" entry, and every chip opens the tags activity with all entries but that last one.
 */
package org.lannenia.puyanggonghui.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomAreaBehavior
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIFloatLayout

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseFragment
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Member
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.Tag
import org.lannenia.puyanggonghui.net.SkillModel
import org.lannenia.puyanggonghui.ui.adapter.SkillTrainingAdapter
import org.lannenia.puyanggonghui.utils.ToastUtil

class SkillTrainingFragment() : BaseFragment(), View.OnClickListener {


    companion object {
        fun newInstance(bundle: Bundle?): SkillTrainingFragment {
            val fragment = SkillTrainingFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    lateinit var mRecyclerView: RecyclerView
    lateinit var skillTrainingAdapter: SkillTrainingAdapter

    /** The tag and score requests under way; their answers are dropped when the view goes. */
    private val requests = CompositeDisposable()


    /**
     * Chips exist only after a successful tag load, which always appends the trailing entry, so
     * `tags` has at least one element here and take(size - 1) drops exactly that entry.
     */
    override fun onClick(v: View) {
        // 去掉末尾的“查看更多”项
        App.putArgs("tags", tags.take(tags.size - 1))
        getAct().startNewActivity(SkillTrainingTagsActivity::class.java)
    }

    /**
     * The top area must be attached here, and the bottom list is attached later, only when the
     * score request succeeds.
     */
    override fun mInit(savedInstanceState: Bundle?) {
        initTopView()
        loadTags()
        getScore()
    }

    override fun getContextViewId(): Int {
        return R.layout.fragment_skill_traing
    }

    /**
     * Clearing disposes the pending requests so their callbacks, which call requireView(), never
     * run after the view is gone, where requireView() would throw.
     */
    override fun onDestroyView() {
        requests.clear()
        super.onDestroyView()
    }


    /**
     * Filled only by a successful loadTags; read by the chip builder and by onClick.
     */
    val tags = mutableListOf<Tag>()

    val matchParent = -1


    /**
     * Removes every existing chip before adding new ones, so repeated calls rebuild the row
     * instead of appending to it; each chip is a fixed 100×34 dp single-line TextView.
     */
    private fun addItemToFloatLayout() {
        requireView().findViewById<QMUIFloatLayout>(R.id.layTags).removeAllViews()

        for (tag in tags) {
            val textView = TextView(getAct())
            val layoutParams = ViewGroup.LayoutParams(
                QMUIDisplayHelper.dp2px(getAct(), 100),
                QMUIDisplayHelper.dp2px(getAct(), 34)
            )
            // Matched by label text, so a server tag with this same name also gets the outlined
            // gray style.
            if (tag.classifyName == "查看更多") {
                textView.setOnClickListener(this)
                textView.setBackgroundResource(R.drawable.public_bg_stock_gray_corners_15)
            } else {
                textView.setBackgroundResource(R.drawable.public_bg_bottom_f2f2f4)
            }
            textView.setOnClickListener(this)
            textView.text = tag.classifyName
            textView.maxLines = 1
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(resources.getColor(R.color.public_color_3E3E3E));
            requireView().findViewById<QMUIFloatLayout>(R.id.layTags).addView(textView, layoutParams)
        }

    }


    /**
     * The loading indicator shown here is dismissed on both success and error. A non-OK code only
     * shows the server message and leaves `tags` as it was.
     */
    private fun loadTags() {
        show()
        SkillModel.requestTags()
            .subscribe(object : ErrorHandleSubscriber<Response<List<Tag>>>(App.rxErrorHandler) {
                override fun onSubscribe(d: Disposable) {
                    requests.add(d)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    dismiss()
                }

                override fun onNext(t: Response<List<Tag>>) {
                    dismiss()
                    if (t.code == Constant.OK) {
                        // Caps the server list at eleven, e.g. 15 tags give 11 chips plus "查看更多"
                        // (12), while 3 tags give 4.
                        tags.addAll(t.data.take(11))
                        val more = Tag()
                        more.classifyName = "查看更多"
                        tags.add(more)
                        addItemToFloatLayout()
                    } else {
                        ToastUtil.showShort(t.message)
                    }
                }
            })
    }


    /**
     * Runs without a loading indicator. On error the shared handler runs first, then a generic
     * toast; on a non-OK code, the server message is shown instead.
     */
    private fun getScore() {
        SkillModel.requestScore()
            .subscribe(object : ErrorHandleSubscriber<Response<List<Member>>>(App.rxErrorHandler) {
                override fun onSubscribe(d: Disposable) {
                    requests.add(d)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    ToastUtil.showShort("网络请求失败，请稍后重试")
                }

                override fun onNext(t: Response<List<Member>>) {
                    if (t.code == Constant.OK) {
                        initBottomView(t.data.toMutableList())
                    } else {
                        ToastUtil.showShort(t.message)
                    }
                }
            })
    }


    /**
     * Builds a new adapter and RecyclerView on each call and installs the RecyclerView as the
     * layout's bottom area. The bottom-area behavior on its params is what links its scrolling to
     * the top area.
     */
    @SuppressLint("WrongConstant")
    private fun initBottomView(data: MutableList<Member>) {
        skillTrainingAdapter = SkillTrainingAdapter(data, R.layout.adapter_skill_training_item)
        mRecyclerView = QMUIContinuousNestedBottomRecyclerView(getAct())
        val nbBarParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        nbBarParams.behavior = QMUIContinuousNestedBottomAreaBehavior()
        requireView().findViewById<QMUIContinuousNestedScrollLayout>(R.id.coordinator).setBottomAreaView(mRecyclerView, nbBarParams)

        mRecyclerView.layoutManager = SkillTrainingLayoutManager(getAct())
        mRecyclerView.adapter = skillTrainingAdapter
    }


    /**
     * The header is inflated without a parent, so its size comes only from ntParams: full width,
     * height wrapped to content.
     */
    private fun initTopView() {
        val mTopContainer =
            layoutInflater.inflate(R.layout.fragment_skill_traing_top, null, false)
        mTopContainer.findViewById<TextView>(R.id.tvToSkill).setOnClickListener {
            getAct().startNewActivity(QuestionActivity::class.java)
        }


        val ntParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        requireView().findViewById<QMUIContinuousNestedScrollLayout>(R.id.coordinator).setTopAreaView(mTopContainer, ntParams)

        requireView().findViewById<QMUIContinuousNestedScrollLayout>(R.id.coordinator).setDraggableScrollBarEnabled(true)

    }


    /**
     * Assumes the host is StudyActivity, and the cast throws under any other activity. On each
     * visible event, it resets the shared top bar's title and clears buttons left by other
     * screens.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (this.isSupportVisible) {
            (getAct() as StudyActivity).topbar?.setTitle("学习之窗")
            (getAct() as StudyActivity).topbar?.removeAllRightViews()
        }
    }


}
