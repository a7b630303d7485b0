package org.lannenia.puyanggonghui.base

import android.content.Intent
import android.net.Uri
import com.yuxiaor.flutter.g_faraday.Faraday
import com.yuxiaor.flutter.g_faraday.FaradayNavigator
import org.lannenia.puyanggonghui.ui.RunEndActivity
import java.io.Serializable

/**
 * Key under which navigation arguments are passed.
 */
const val KEY_ARGS = "_args"

/**
 * Opens the native pages the Flutter side pushes: the run summary gets the run page's map as its
 * "data"; any other route goes out as a view intent with its arguments under KEY_ARGS.
 */
object LZGongHuiNavigator : FaradayNavigator {
    const val RUN_END = "runEnd"

    override fun create(name: String, arguments: Serializable?, options: HashMap<String, *>?): Intent? {
        val context = Faraday.getCurrentActivity() ?: return null
        return when (name) {
            RUN_END -> Intent(context, RunEndActivity::class.java).putExtra("data", arguments)
            else -> Intent(Intent.ACTION_VIEW, Uri.parse(name)).putExtra(KEY_ARGS, arguments)
        }
    }
}
