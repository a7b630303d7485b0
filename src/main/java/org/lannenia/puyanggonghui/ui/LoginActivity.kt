/*
 * Passes the starting intent's extras unchanged to LoginFragment, which becomes the root fragment
 * of loginContainer.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity

/**
 * Login: hosts the login pages, starting with LoginFragment.
 */
class LoginActivity : BaseActivity() {

    override fun getContextViewId(): Int = R.layout.activity_login

    override fun mInit(savedInstanceState: Bundle?) {
        loadRootFragment(R.id.loginContainer, LoginFragment.newInstance(intent.extras))
    }
}
