/*
 * Shows a fixed app-information page: it only builds a white top bar with the app-info title and a
 * back button that calls onBackPressed, over the activity_appinfo layout.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity

/**
 * APP信息
 */
class AppInfoActivity : BaseActivity() {
    private fun initTopBar() {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_appinfo, R.color.public_black)
            .addLeftImageButton(
                R.drawable.public_titlebar_icon_back_black,
                R.drawable.public_titlebar_icon_back_black
            ) {
                onBackPressed()
            }
    }

    override fun mInit(savedInstanceState: Bundle?) {
        initTopBar()
    }


    override fun getContextViewId(): Int {
        return R.layout.activity_appinfo
    }
}
