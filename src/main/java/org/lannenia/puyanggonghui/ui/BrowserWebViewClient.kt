/*
 * Logs page loads, cancels any load that hits a certificate error, and loads every link itself in
 * the same WebView. Both shouldOverrideUrlLoading overloads rewrite URLs containing
 * ".do?method=download" to the "method=view" form, and the request-based overload needs API 21.
 */
package org.lannenia.puyanggonghui.ui

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.blankj.utilcode.util.LogUtils

/**
 * 简介: 浏览器客户端
 */
class BrowserWebViewClient internal constructor() : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        LogUtils.d("url:$url")
        super.onPageFinished(view, url)
    }


    /**
     * Does not call super; it only logs the starting URL.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {//  载入页面
        LogUtils.d("url:$url")
    }

    //证书校验失败时取消加载
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // With a null handler nothing happens.
        handler?.cancel()
    }

    // 按链接字符串处理的旧版接口
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Example: a.do?method=download&id=1 is loaded as a.do?method=view&id=1.
        if (url.contains(".do?method=download")) {
            //下载链接改为预览链接重新打开
            view.loadUrl(url.replace("method=download", "method=view"))
        } else {
            view.loadUrl(url)

            // Only links that are not rewritten get logged here.
            LogUtils.d("url:$url")
        }
        // True means this client has handled the link, because loadUrl above already started it.
        return true
    }


    // 按请求对象处理的新版接口
    @RequiresApi(21)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()

        //下载链接改为预览链接，其余链接原样加载
        view.loadUrl(if (url.contains(".do?method=download")) url.replace("method=download", "method=view") else url)

        // Logs the original URL, even when the rewritten one was loaded.
        LogUtils.d("url:${request.url}")
        return true
    }
}
