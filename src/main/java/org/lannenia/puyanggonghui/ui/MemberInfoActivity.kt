/*
 * Shows the Member passed in the intent: the nickname, the points as a whole number followed by
 * 积分, and the avatar, with a default head picture as the fallback.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_member_info.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.model.Member

/**
 * The member a membership lookup found (extra "item").
 */
class MemberInfoActivity : BaseActivity() {

    override fun getContextViewId(): Int = R.layout.activity_member_info

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_member_info, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        // The extra must be a Member; a missing or different extra makes this cast throw.
        val member = intent.getSerializableExtra("item") as Member
        tvName.text = member.nickname
        tvIntegral.text = "${member.integral.toInt()}积分"
        App.loadImageWithGlide(member.avatar, ivHeader, R.drawable.public_img_head_default)
    }
}
