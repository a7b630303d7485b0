/*
 * Shows a web page in an AgentWeb view. mInit takes the title and url from App args, sets the top
 * bar and loads the url into the webContainer frame. When extra "from" is 2 it also adds a share
 * button and calls news(), which reports a page view and adds a follow button that is toggled
 * through the server. Back first steps back in the web history and leaves the screen only when
 * there is nothing to go back to.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.HomeModel
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.utils.ShareUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * The in-app browser: opens the page whose url (and title) the previous screen left in App args.
 * Without a title it shows the page's own. A news page (from = 2) can be shared, with the desc and iconUrl it is given;
 * it counts a read and offers following its topic (App args news_id, id = typeId, classifyId, isfocus).
 */
class BrowserActivity : BaseActivity() {

    private lateinit var agentWeb: AgentWeb

    override fun getContextViewId(): Int = R.layout.activity_browser

    override fun mInit(savedInstanceState: Bundle?) {
        // title may be null; the page's own title then fills the bar later.
        val title = App.takeArgs("title") as String?
        val helper = TopBarHelper(topbar!!).bgColor(R.color.colorAccent)
                .addLeftImageButton(R.drawable.public_titlebar_icon_back_white, 0) { onBackPressed() }
        title?.let { helper.setTitle(it, R.color.white) }
        val url = App.takeArgs("url") as String?
        if (intent.getIntExtra("from", 0) == 2) helper.addRightTextButton(R.string.share, R.string.share, R.color.white) {
            ShareUtils().share(this, title ?: "", intent.getStringExtra("desc") ?: "", url ?: "", intent.getStringExtra("iconUrl") ?: "")
        }
        if (intent.getIntExtra("from", 0) == 2) news()
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById<FrameLayout>(R.id.webContainer), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(object : WebChromeClient() {
                    // A page title replaces the bar's only when none was passed, so a passed title
                    // stays even after navigation.
                    override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                        if (title == null && pageTitle != null) helper.setTitle(pageTitle, R.color.white)
                    }
                })
                .setWebViewClient(BrowserWebViewClient())
                .setAgentWebWebSettings(BrowserWebSettings())
                .createAgentWeb()
                .ready()
                .go(url)
    }

    private fun news() {
        // The view count is fired and forgotten: onNext ignores the answer and errors go to
        // App.rxErrorHandler.
        HomeModel.getPageView(App.takeArgs("news_id").toString()).subscribe(object : ErrorHandleSubscriber<Response<Any>>(App.rxErrorHandler) {
            override fun onNext(t: Response<Any>) {}
        })
        // Args values are turned to text and parsed, so "12" gives 12 while a missing or
        // non-numeric value such as "abc" gives 0.
        val typeId = App.takeArgs("id").toString().toIntOrNull() ?: 0
        val classifyId = App.takeArgs("classifyId").toString().toIntOrNull() ?: 0
        // The label starts from isfocus, and only the exact value "1" shows as followed.
        val follow = topbar!!.addRightTextButton(if (App.takeArgs("isfocus") == "1") "已关注" else "关注", 0)
        follow.setTextColor(getColor(R.color.white))
        follow.setOnClickListener {
            // A user who is not logged in is sent to login and nothing is asked.
            if (isNotLogin()) return@setOnClickListener startNewActivity(LoginActivity::class.java)
            ServiceModel.requestAddFocus(App.loginUser.id, typeId, classifyId).subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
                override fun onNext(t: Response<String>) {
                    // The label changes only on an OK code and follows the server's data, where
                    // "1" means now followed; the server's message is shown either way.
                    if (t.code == Constant.OK) follow.text = if (t.data == "1") "已关注" else "关注"
                    ToastUtil.showShort(t.message)
                }
            })
        }
    }

    override fun onBackPressedSupport() {
        // When agentWeb.back() reports it did not go back, the screen's own back runs.
        if (!agentWeb.back()) super.onBackPressedSupport()
    }
}
