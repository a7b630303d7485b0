/*
 * Drives the settings screen. mInit writes the current version name into the version row and wires
 * the rows to the app info and mailbox screens, the version check and logging out. checkVersion
 * asks HomeModel for the newest "android" release, keeps the loading indicator up until a reply or
 * an error, and passes a newer build to CallUtils.downloadApp. logout clears the stored token, the
 * user fields and the cached user, resets App.loginUser and closes the screen.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.SPUtils
import kotlinx.android.synthetic.main.activity_setting.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.BuildConfig
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.AppVersion
import org.lannenia.puyanggonghui.model.LoginBean
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.HomeModel
import org.lannenia.puyanggonghui.utils.CallUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 设置: the app's info, the mailbox, the version check and logging out.
 */
class SettingActivity : BaseActivity() {

    override fun getContextViewId(): Int = R.layout.activity_setting

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_setting, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        // Example: version name 2.1.0 shows 检查更新（当前版本V2.1.0）.
        tvVersion.text = "检查更新（当前版本V${BuildConfig.VERSION_NAME}）"
        tvAppInfo.setOnClickListener { startNewActivity(AppInfoActivity::class.java) }
        tvEmailBox.setOnClickListener { startNewActivity(EmailBoxActivity::class.java) }
        tvVersion.setOnClickListener { checkVersion() }
        btnLogout.setOnClickListener { logout() }
    }

    /** A newer version on the server (a higher version code) is offered for download. */
    private fun checkVersion() {
        show()
        HomeModel.requestNewVersion("android").subscribe(object : ErrorHandleSubscriber<Response<AppVersion>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                // super.onError passes the throwable to App.rxErrorHandler before this screen's
                // own dismiss and toast.
                super.onError(t)
                dismiss()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }

            override fun onNext(t: Response<AppVersion>) {
                dismiss()
                // A non-OK code shows the server's message and offers no update.
                if (t.code != Constant.OK) {
                    ToastUtil.showShort(t.message)
                    return
                }
                val version = t.data
                // Only a strictly higher code leads to the download: server 12 against installed
                // 11 downloads, 12 against 12 says up to date. A force flag of exactly "1" marks
                // the update as forced; any other value, null included, does not.
                if (version.getVersionCode() > BuildConfig.VERSION_CODE) {
                    CallUtils.downloadApp(getAct(), version.getWhetherForceUpdate() == "1", version.getVersionNumber(),
                        version.getDownloadLink(), version.getUpdateContent())
                } else {
                    ToastUtil.showShort("已是最新版本")
                }
            }
        })
    }

    /** Forgets what a login keeps; the mine tab then shows the logged-out state. */
    private fun logout() {
        // Each stored login value has to be removed here, or it survives the logout.
        SPUtils.getInstance().remove("user_token")
        SPUtils.getInstance().remove(Constant.USER_NAME)
        SPUtils.getInstance().remove(Constant.USER_AVATAR)
        SPUtils.getInstance().remove(Constant.USER_ISMEMBER)
        SPUtils.getInstance().remove(Constant.ISTRADEUSER)
        CacheDiskUtils.getInstance().remove("user")
        // Readers of App.loginUser get a fresh empty LoginBean without the previous user's fields.
        App.loginUser = LoginBean()
        ToastUtil.showShort("已退出登录")
        // Closes settings once all stored state is cleared.
        finish()
    }
}
