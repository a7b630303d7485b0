/*
 * Collects the phone number for login. A text watcher sets btnGetCode's enabled state from whether
 * the field looks like a mobile number. Pressing the button stores the trimmed number in App under
 * phone, then opens LoginCodeFragment with the same arguments this fragment received. The top bar
 * is styled white with a black title and a back button.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.RegexUtils

import kotlinx.android.synthetic.main.fragment_login_phone.*

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseFragment

class LoginPhoneFragment : BaseFragment() {

    override fun getContextViewId(): Int {
        return R.layout.fragment_login_phone
    }

    companion object {

        fun newInstance(args: Bundle?): LoginPhoneFragment {
            val fragment = LoginPhoneFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun mInit(args: Bundle?) {
        // Every top bar call uses ?., so a null getTopbar() skips the styling and the back button
        // without throwing.
        getTopbar()?.setBackgroundColor(
            ContextCompat.getColor(
                getAct(),
                R.color.public_white
            )
        )
        getTopbar()?.setTitle(R.string.title_login_phone)?.setTextColor(
            ContextCompat.getColor(
                getAct(),
                R.color.public_black
            )
        )

        getTopbar()?.addLeftImageButton(
            R.drawable.public_titlebar_icon_back_black, 0
        )?.setOnClickListener { v ->
            getAct().onBackPressed()
        }

        btnGetCode.setOnClickListener {
            // The number travels through App.putArgs, not the Bundle, and is stored before
            // LoginCodeFragment is created.
            App.putArgs("phone",etPhone.text.toString().trim())
            getAct().start(
                LoginCodeFragment.newInstance(
                    arguments
                )
            )
        }

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // The button is enabled only for non-empty text that passes RegexUtils.isMobileSimple. Clearing the field
            // disables it again.
            override fun afterTextChanged(s: Editable?) {
                btnGetCode.isEnabled =
                    !TextUtils.isEmpty(s) && RegexUtils.isMobileSimple(s)
            }

        })
    }
}
