// Stand-in for a carrier's one-key login SDK: the carrier knows the SIM's phone number and hands the
// app a token for it, which the app's server exchanges for the user. No SIM is in this device
// (phoneNumber null), so the auth page is never offered unless a number is set.
package onekey

import android.app.Activity
import android.app.AlertDialog
import android.util.Base64

object OneKeyLogin {
    const val SUCCESS = 1000
    const val OTHER_LOGIN = 1001
    const val CANCEL = 1011

    /** The number of the SIM in this device, as the carrier sees it. */
    var phoneNumber: String? = null

    /** Whether the carrier can give this device's number. */
    fun getPhoneInfo(callback: (Boolean) -> Unit) {
        callback(phoneNumber != null)
    }

    /**
     * Shows the carrier's page: the masked number with 一键登录 (SUCCESS and the token) and
     * 其他方式登录 (OTHER_LOGIN); backing out gives CANCEL. authListener hears whether the page opened.
     */
    fun openLoginAuth(activity: Activity, authListener: (Int, String?) -> Unit, clickListener: (Int, String?) -> Unit) {
        val phone = phoneNumber
        if (phone == null) {
            authListener(OTHER_LOGIN, "no SIM")
            return
        }
        AlertDialog.Builder(activity)
                .setTitle("本机号码一键登录")
                .setMessage(phone.substring(0, 3) + "****" + phone.substring(7))
                .setPositiveButton("一键登录") { _, _ ->
                    clickListener(SUCCESS, Base64.encodeToString(("onekey:" + phone).toByteArray(), Base64.NO_WRAP))
                }
                .setNegativeButton("其他方式登录") { _, _ -> clickListener(OTHER_LOGIN, null) }
                .setOnCancelListener { clickListener(CANCEL, null) }
                .show()
        authListener(SUCCESS, null)
    }
}
