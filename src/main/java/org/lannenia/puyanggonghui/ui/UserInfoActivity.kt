/*
 * Shows the logged-in user's profile and lets the nickname be changed. mInit first draws the
 * profile held in App.loginUser, then asks the server for a fresh copy and redraws with it. save()
 * sends a copy of that user with the edited nickname. Only when the server answers Constant.OK
 * does keep() write that copy to SPUtils, the disk cache and App.loginUser, and then the screen
 * closes. The user field is the state these steps share, so a save builds on the server's copy
 * once it has arrived.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import kotlinx.android.synthetic.main.activity_user_info.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.LoginBean
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.MineModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 个人信息: the user's profile from the server; the nickname is edited and saved, and the kept
 * login (App.loginUser, the stored name and the cached user) follows.
 */
class UserInfoActivity : BaseActivity() {

    /**
     * Starts as the kept login so there is something to draw before the request answers;
     * getUserInfo replaces it with the server's copy.
     */
    private var user: LoginBean = App.loginUser

    override fun getContextViewId(): Int = R.layout.activity_user_info

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_user_info, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        btnSave.setOnClickListener { save() }
        // Drawing before requesting lets the kept profile show even when the request fails;
        // getUserInfo redraws if a reply arrives.
        showUser()
        getUserInfo()
    }

    private fun getUserInfo() {
        show()
        // The request is keyed by App.loginUser.id, which stays the same while this screen is open
        // because keep() runs only just before finish.
        MineModel.requestUserInfo(App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<LoginBean>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                // super.onError hands the error to App.rxErrorHandler; dismiss pairs with the
                // show() call above.
                super.onError(t)
                dismiss()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }

            override fun onNext(t: Response<LoginBean>) {
                dismiss()
                if (t.code == Constant.OK) {
                    // A non-OK reply leaves user as it was, so a later save still works from the
                    // kept login.
                    user = t.data
                    showUser()
                } else {
                    ToastUtil.showShort(t.message)
                }
            }
        })
    }

    private fun showUser() {
        App.loadImageWithGlide(user.avatar, ivHeader, R.drawable.public_img_head_default)
        etNickname.setText(user.nickname)
        // A null phone shows as an empty number rather than the text null.
        tvPhone.text = "手机号  ${user.phone ?: ""}"
        // Only the exact string "0" counts as not a member; null or any other value shows 工会会员.
        tvMember.text = if (user.ismember == "0") "非工会会员" else "工会会员"
    }

    private fun save() {
        // Trimmed first, so a nickname of only spaces is refused the same way as an empty one.
        val nickname = etNickname.text.toString().trim()
        if (nickname.isEmpty()) {
            ToastUtil.showShort("请输入昵称")
            return
        }
        // copy leaves user untouched, so a failed save changes neither what is shown nor what is
        // kept.
        val changed = user.copy(nickname = nickname)
        show()
        MineModel.requestUpdateUserInfo(changed).subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                dismiss()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }

            override fun onNext(t: Response<String>) {
                dismiss()
                // The server's message is shown for success and failure alike.
                ToastUtil.showShort(t.message)
                if (t.code == Constant.OK) {
                    // keep runs before finish so the kept login already holds the new nickname
                    // when the previous screen shows again.
                    keep(changed)
                    finish()
                }
            }
        })
    }

    /** Keeps the user as a login does, so the mine tab and the next start show the new profile. */
    private fun keep(saved: LoginBean) {
        // Only name, avatar and member flag go to SPUtils; the whole user is stored as JSON under
        // "user" in the disk cache.
        SPUtils.getInstance().put(Constant.USER_NAME, saved.nickname)
        SPUtils.getInstance().put(Constant.USER_AVATAR, saved.avatar)
        SPUtils.getInstance().put(Constant.USER_ISMEMBER, saved.ismember)
        CacheDiskUtils.getInstance().put("user", GsonUtils.toJson(saved))
        App.loginUser = saved
    }
}
