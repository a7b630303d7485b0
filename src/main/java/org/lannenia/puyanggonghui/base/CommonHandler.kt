/*
 * Dispatches Flutter method-channel calls by name. Toast calls show a short toast and close the
 * XpopupUtils loading view. Loading calls open or close that view, the mall service call dials the
 * logged-in user's service number, and location calls post numbered RunEvent messages on the
 * default EventBus. Unknown names do nothing, and no branch replies through result.
 */
package org.lannenia.puyanggonghui.base

import com.blankj.utilcode.util.ActivityUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.lannenia.puyanggonghui.utils.CallUtils
import org.lannenia.puyanggonghui.utils.ToastUtil
import org.lannenia.puyanggonghui.utils.XpopupUtils

class CommonHandler : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        print("Faraday-> " + call.method + " not handle. argument: " + call.arguments)
        when (call.method) {
            "SucceedToast", "ErrorToast", "InfoToast" -> {
                // Arguments must be a map; a missing "msg" key shows the text "null", since
                // toString on null returns it.
                val args: Map<String, Any> = call.arguments as Map<String, Any>
                ToastUtil.showShort(args["msg"].toString())
                XpopupUtils.cancel()
            }

            "HideToast" -> {
                XpopupUtils.cancel()

            }

            "LoadingToast" -> {
                XpopupUtils.show(true)

            }
            //商城客服
            "MallDianpuKefu" -> {
                CallUtils.callPhone(ActivityUtils.getTopActivity(), App.loginUser.service)
            }
            "getLocation" -> {
                EventBus.getDefault().post(EventBusHub.RunEvent(3))
            }

            "stopLocation" -> {
                EventBus.getDefault().post(EventBusHub.RunEvent(2))
            }


            "startLocation" -> {
                EventBus.getDefault().post(EventBusHub.RunEvent(1))
            }

        }
    }
}
