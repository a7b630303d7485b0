/*
 * Steps through questions one per page of the server's list, keeping the number of the shown
 * question and the total. load fetches the next page and showQuestion rebuilds the question area
 * with one button per option. onOptionClick handles an option tap: it locks the options, shows the
 * verdict and calls send, which reports the answer and either enables the next button or, on
 * failure, unlocks the options for another try. The next button calls load again.
 */
package org.lannenia.puyanggonghui.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Question
import org.lannenia.puyanggonghui.model.QuestionPage
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.SkillModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * Theory questions of a profession (extra "profession"; none: all), one at a time. Tapping an
 * option answers once (logged in): the verdict shows, the answer goes to the server (the first right
 * one earns the question's points, shown when given) and the next question opens.
 */
class QuestionActivity : BaseActivity() {
    /**
     * Empty when the extra is absent; then no profession is sent and the title reads 理论提升.
     */
    private val profession by lazy { intent.getStringExtra("profession") ?: "" }
    /**
     * Number of the question on screen, 0 before the first; load asks for page + 1 with page size
     * 1.
     */
    private var page = 0
    private var total = 0

    companion object {
        @JvmStatic
        fun onOptionClick(page: QuestionPage, activity: QuestionActivity, button: Button, titleView: TextView, contentView: TextView, rootView: View, v: View) {
            // The flag stays false after an answer, so later taps on this question do nothing
            // unless send fails and reopens it.
            if (!page.isAnswerItemCanClick) return
            // The flag is not yet cleared here, so after logging in the user can still answer this
            // question.
            if (activity.isNotLogin()) return activity.startNewActivity(LoginActivity::class.java)
            page.isAnswerItemCanClick = false
            // Each option button's tag is the option's first character, e.g. "A. ..." gives "A",
            // which is compared with the question's answer.
            page.singleAnswer = v.tag as String
            page.isAnswer = page.singleAnswer == page.question.answer
            // One background color marks a right answer, another a wrong one; a wrong answer also
            // shows the right one.
            v.setBackgroundColor(Color.parseColor(if (page.isAnswer) "#4CAF50" else "#F53E2E"))
            contentView.text = if (page.isAnswer) "回答正确" else "回答错误，正确答案：${page.question.answer}"
            activity.send(page, button, contentView)
        }
    }

    override fun getContextViewId(): Int = R.layout.activity_question

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle(if (profession.isEmpty()) "理论提升" else profession, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, 0) { onBackPressed() }
        load()
    }

    /** The next question: pages of one. */
    private fun load() {
        show()
        SkillModel.requestQuestions(page + 1, 1, App.loginUser.id, profession)
            .subscribe(object : ErrorHandleSubscriber<Response<CommonList<Question>>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    dismiss()
                    ToastUtil.showShort("网络请求失败，请稍后重试")
                }

                override fun onNext(t: Response<CommonList<Question>>) {
                    dismiss()
                    if (t.code != Constant.OK) {
                        ToastUtil.showShort(t.message)
                    } else if (t.data.rows.isEmpty()) {
                        ToastUtil.showShort("暂无题目")
                    } else {
                        // page moves only when a question arrives; an error or empty list leaves
                        // it, so a later load asks for the same page again.
                        page++
                        total = t.data.total
                        showQuestion(QuestionPage(t.data.rows[0], false, false, true, null, null, null))
                    }
                }
            })
    }

    private fun showQuestion(page: QuestionPage) {
        val container = findViewById<FrameLayout>(R.id.layQuestion)
        // Old question views go first; inflate with attachToRoot true returns the container, so
        // the lookups below find the new question's views.
        container.removeAllViews()
        val root = layoutInflater.inflate(R.layout.item_question, container, true)
        val title = root.findViewById<TextView>(R.id.tvTitle)
        val result = root.findViewById<TextView>(R.id.tvResult)
        val next = root.findViewById<Button>(R.id.btnNext)
        // this.page is the activity's counter, not the parameter: the third of 20 questions shows
        // "3/20" before its title.
        title.text = "${this.page}/$total  ${page.question.title}"
        val options = root.findViewById<LinearLayout>(R.id.layOptions)
        page.question.options.forEach { option ->
            val button = Button(this)
            button.text = option
            button.tag = option.substring(0, 1)
            button.setOnClickListener(QuestionClickListener(page, this, next, title, result, root))
            options.addView(button)
        }
        // On the last question the label changes, and send sets the button disabled there.
        next.text = if (this.page < total) "下一题" else "已是最后一题"
        next.setOnClickListener { load() }
    }

    /** Sends the answer; the next button opens once the server has it (and there is a next one). The server's data is the points earned. */
    fun send(page: QuestionPage, button: Button, result: TextView) {
        // The question goes back as a copy carrying the user's id and the chosen option's tag.
        SkillModel.requestUpdateQuestion(page.question.copy(userId = App.loginUser.id, userAnswer = page.singleAnswer))
            .subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    page.isAnswerItemCanClick = true
                    ToastUtil.showShort("网络请求失败，请稍后重试")
                }

                override fun onNext(t: Response<String>) {
                    if (t.code == Constant.OK) {
                        // The verdict is replaced only for a right answer with nonzero points,
                        // e.g. data "5" shows 积分+5; "0" keeps the plain verdict.
                        if (page.isAnswer && t.data != "0") result.text = "回答正确，积分+${t.data}"
                        page.isCanSubmit = true
                        // Enabled only while a later question exists: with total 20, question 20
                        // leaves it disabled.
                        button.isEnabled = this@QuestionActivity.page < total
                    } else {
                        // A rejected answer reopens the options for another tap.
                        page.isAnswerItemCanClick = true
                        ToastUtil.showShort(t.message)
                    }
                }
            })
    }
}
