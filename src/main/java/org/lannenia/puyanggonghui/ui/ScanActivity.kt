/*
 * Runs a QR scanning screen on top of a capture activity, with its own layout and a black top bar.
 * Before the base setup runs, the status bar is tinted translucent black where the platform allows
 * it. Each scan result is checked for a fixed link prefix. A match opens MemberInfoActivity2 with
 * the whole result as "url"; anything else, including an empty result, shows a not-a-member toast.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.king.zxing.CaptureActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.utils.ToastUtil

class ScanActivity : CaptureActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }

    private fun changeStatusBarColor(color: Int) {
        // The status bar colour setter exists only from API 21, so older devices keep their
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.statusBarColor = color
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 修改状态栏颜色
        this.changeStatusBarColor(Color.parseColor("#80000000"))

        super.onCreate(savedInstanceState)
        this.initTopBar()
    }

    private fun initTopBar() {
        // The !! makes a layout without a topbar view fail at startup.
        val topBar = this.findViewById<QMUITopBarLayout>(R.id.topbar)!!
        TopBarHelper(topBar)
                .bgColor(R.color.black)
                .setTitle(R.string.title_scan, R.color.public_white)
                .addLeftImageButton(R.drawable.public_titlebar_icon_back_white,
                        R.drawable.public_titlebar_icon_back_white) {
                    this.onBackPressed()
                }
    }

    override fun onResultCallback(result: String?): Boolean {
        if (!TextUtils.isEmpty(result)) {
            if (result!!.contains("https://a.app.qq.com/o/simple.jsp?pkgname=org.lygh.luoyanggonghui")) {
                var intent = Intent(this, MemberInfoActivity2::class.java)
                intent.putExtra("url", result)
                ActivityUtils.startActivity(intent)
                return false
            }
        }
        ToastUtil.showShort("您还不是工会会员哦！")
        return false
    }
}
