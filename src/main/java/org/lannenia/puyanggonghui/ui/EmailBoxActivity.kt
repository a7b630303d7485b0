/*
 * Shows the mailbox page, which sets up only a white top bar with the mailbox title and a back
 * button. The back button goes through getAct().onBackPressed() instead of calling onBackPressed
 * directly.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity

/**
 * 我的信箱
 */
class EmailBoxActivity : BaseActivity() {
    private fun initTopBar() {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_email_box, R.color.public_black)
            .addLeftImageButton(
                R.drawable.public_titlebar_icon_back_black,
                R.drawable.public_titlebar_icon_back_black
            ) {
                getAct().onBackPressed()
            }
    }

    override fun mInit(savedInstanceState: Bundle?) {
        initTopBar()

    }

    override fun getContextViewId(): Int {
        return R.layout.activity_email_box
    }


}
