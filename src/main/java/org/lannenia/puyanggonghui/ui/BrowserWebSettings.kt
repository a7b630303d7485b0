/*
 * Configures the WebView that AgentWeb hosts: toSetting first writes its own WebSettings and
 * over-scroll mode on the given view, then hands the same view to the parent's toSetting and
 * returns that result. The parent's setup therefore runs after these values are written.
 * bindAgentWebSupport is empty.
 */
package org.lannenia.puyanggonghui.ui

import android.view.View
import android.webkit.WebView

import com.just.agentweb.AgentWeb
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.IAgentWebSettings

/**
 * 简介: 浏览器设置
 */
//继承 AgentWeb 的设置类，在 toSetting 中先写入自己的 WebSettings，再交给父类处理
class BrowserWebSettings internal constructor() : AbsAgentWebSettings() {

    /**
     * Changes the passed WebView in place; nothing is read back from it except the current user
     * agent.
     */
    override fun toSetting(webView: WebView): IAgentWebSettings<*>? {
        //关闭越界滚动效果
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        //拿到设置类
        webView.settings.apply {
            //不阻止加载网络图片
            blockNetworkImage = false

            //设置是否允许加载本地文件(js形式)
            allowFileAccess = true
            //设置WebView是否允许file协议页面可以获取内容
            allowFileAccessFromFileURLs = false
            //设置WebView是否允许file协议页面可以跨域
            allowUniversalAccessFromFileURLs = false

            //设置是否需要焦点
            setNeedInitialFocus(false)

            @Suppress("DEPRECATION")
            //设置文字编码
            defaultTextEncodingName = "gb2312"

            //设置默认字体大小
            defaultFontSize = 16
            //设置最小字体大小
            minimumFontSize = 12

            //设置是否支持地理位置
            setGeolocationEnabled(true)
            //在原有的用户代理后追加标识
            userAgentString = "${userAgentString}zwt"

            // Scripts are on for every loaded page, file pages included, since allowFileAccess is
            // true above.
            javaScriptEnabled = true //设置可以支持js
            useWideViewPort = true;   // 关键点

            /*
             * 设置自适应屏幕，两者合用
             *   1.setUseWideViewPort方法设置webview推荐使用的窗口，使html界面自适应屏幕
             *   2.setLoadWithOverviewMode方法是设置webview加载的页面的模式，也设置为true
             */
            domStorageEnabled = true   //设置开启本地DOM存储
            loadWithOverviewMode = true  // 关键点，自适应屏幕
        }

        // The parent's toSetting decides the returned settings object; skipping this call would
        // drop AgentWeb's own setup.
        return super.toSetting(webView)
    }

    /**
     * Left empty, so the AgentWeb instance is neither kept nor used.
     */
    override fun bindAgentWebSupport(agentWeb: AgentWeb) {

    }
}
