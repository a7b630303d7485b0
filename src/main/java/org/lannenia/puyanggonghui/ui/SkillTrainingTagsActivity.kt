/*
 * Fills a float layout with one fixed-size button per profession tag. Tags handed over under the
 * App argument "tags" are drawn first, and SkillModel.requestTags then replaces them with the
 * server's list. A non-OK code keeps what is shown and displays the message. Tapping a tag opens
 * QuestionActivity with its classifyName as the "profession" extra.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.Tag
import org.lannenia.puyanggonghui.net.SkillModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * All professions: first the tags skill training handed over (App arg "tags"), then the whole list
 * from the server. A tag opens the questions of that profession.
 */
class SkillTrainingTagsActivity : BaseActivity() {

    override fun getContextViewId(): Int = R.layout.activity_skill_tags

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("全部职业", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, 0) { onBackPressed() }
        // The cast is unchecked because takeArgs returns an untyped value; a null result skips the
        // early draw.
        @Suppress("UNCHECKED_CAST")
        (App.takeArgs("tags") as List<Tag>?)?.let { showTags(it) }
        SkillModel.requestTags().subscribe(object : ErrorHandleSubscriber<Response<List<Tag>>>(App.rxErrorHandler) {
            override fun onNext(t: Response<List<Tag>>) {
                // showTags clears the layout first, so the server list replaces the handed-over
                // tags instead of adding to them.
                if (t.code == Constant.OK) showTags(t.data) else ToastUtil.showShort(t.message)
            }
        })
    }

    private fun showTags(tags: List<Tag>) {
        val layout = findViewById<QMUIFloatLayout>(R.id.layTags)
        layout.removeAllViews()
        for (tag in tags) {
            val textView = TextView(this)
            textView.text = tag.classifyName
            textView.gravity = Gravity.CENTER
            textView.setBackgroundResource(R.drawable.public_bg_bottom_f2f2f4)
            textView.setOnClickListener {
                startNewActivity(Intent(this, QuestionActivity::class.java).putExtra("profession", tag.classifyName))
            }
            // Each tag is 100 × 34 dp, converted to pixels for the screen's density.
            layout.addView(textView, ViewGroup.LayoutParams(QMUIDisplayHelper.dp2px(this, 100), QMUIDisplayHelper.dp2px(this, 34)))
        }
    }
}
