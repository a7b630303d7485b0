/*
 * Shows a screen built from R.layout.activity_vip_card with a white top bar that has a back button
 * and a right text button. The right button starts BrowserActivity after placing a URL and a title
 * in App's argument store. mInit builds the bar through initTopBar.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant

class VipCardActivity : BaseActivity() {


    override fun getContextViewId(): Int = R.layout.activity_vip_card

    private fun initTopBar() {
        topbar.let {
            // let hands topbar in as it, and it!! throws a NullPointerException if topbar is still
            // null when mInit runs.
            TopBarHelper(it!!)
                .bgWhite()
                .setTitle(R.string.title_vip_card, R.color.public_black)
                .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                    onBackPressed()
                }.addRightTextButton( R.string.title_open_card_right, R.string.title_open_card_right) {
                    val intent = Intent(act, BrowserActivity::class.java)
                    // The page arguments go through App.putArgs rather than Intent extras, so they
                    // must be stored before startNewActivity; the intent itself carries only the
                    // target class.
                    App.putArgs("url", Constant.URL_SHENQINGKAIKA)
                    App.putArgs("title", "申请开卡")
                    startNewActivity(intent)
                }
        }
    }

    override fun mInit(savedInstanceState: Bundle?) {
        initTopBar()
    }
}
