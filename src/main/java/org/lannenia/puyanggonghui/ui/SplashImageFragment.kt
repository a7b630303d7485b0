/*
 * Shows one guide image whose drawable id comes from the "img" argument. Tapping it stores two
 * splash flags in SPUtils, shows a popup, runs the app's deferred initialization, and five seconds
 * later opens MainActivity and finishes the host activity. onCreateView inflates the layout and
 * onViewCreated then calls mInit, since mInit needs the view to find ivBg.
 */
package org.lannenia.puyanggonghui.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils

import me.yokeyword.fragmentation.SupportFragment

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.utils.XpopupUtils

class SplashImageFragment : SupportFragment() {


    companion object {
        fun newInstance(bundle: Bundle?): SplashImageFragment {
            val fragment = SplashImageFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mInit(savedInstanceState)
    }

    fun mInit(savedInstanceState: Bundle?) {
        val img = arguments?.getInt("img")
        // getInt yields 0 when the key is absent, so a missing or zero "img" returns before the
        // listener is set: the layout's own image stays and taps do nothing. Null arises only when
        // there are no arguments, and in that case the listener is still attached.
        if (img == 0) {
            return
        }
        if (img != null) {
            requireView().findViewById<ImageView>(R.id.ivBg).setImageResource(img)
        }
        // Every tap stores the flags, shows the popup and schedules another delayed start, so
        // repeated taps queue repeated launches.
        requireView().findViewById<ImageView>(R.id.ivBg)?.setOnClickListener {
            //本地存储标志
            SPUtils.getInstance().put(Constant.SHOW_SPLASH, 1)
            XpopupUtils.show()
            App.context.lazyInit()

            SPUtils.getInstance().put(Constant.SHOW_SPLASH_ASK, 1)

            //5秒后进入主页
            requireView().findViewById<ImageView>(R.id.ivBg)?.postDelayed({
                // The popup is cancelled before the context check, so it closes even when the
                // fragment has already been left.
                XpopupUtils.cancel()
                // The guide was left before the delay ended: nothing more opens.
                if (context == null) return@postDelayed
                // Finishing the host after starting MainActivity keeps the guide out of the back
                // stack.
                ActivityUtils.startActivity(MainActivity::class.java)
                (context as Activity).finish()
            }, 5000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash_image, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
