package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import me.yokeyword.fragmentation.SupportActivity
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.constant.Constant

/**
 * The launcher. On first run it shows the guide, whose tap gives consent and enters the app;
 * later runs go straight to MainActivity.
 */
class SplashActivity : SupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A value other than 1 means consent was never given, so the guide shows.
        if (SPUtils.getInstance().getInt(Constant.SHOW_SPLASH) == 1) {
            // Deferred initialisation runs only after consent.
            App.context.lazyInit()
            startActivity(Intent(this, MainActivity::class.java))
            // The splash closes so back does not return to it.
            finish()
            return
        }
        setContentView(R.layout.activity_splash)
        val args = Bundle()
        args.putInt("img", R.drawable.splash_guide)
        loadRootFragment(R.id.splashContainer, SplashImageFragment.newInstance(args))
    }
}
