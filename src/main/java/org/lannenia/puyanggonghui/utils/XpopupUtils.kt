package org.lannenia.puyanggonghui.utils

import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * Holds one loading popup shared by the whole app and creates it the first time it is needed.
 */
class XpopupUtils{
    companion object {
        var tipDialog: BasePopupView? = null

        /**
         * The popup is bound to the activity returned by ActivityUtils.getTopActivity() at creation time. When that call
         * returns null or throws, the previous tipDialog is returned unchanged.
         */
        fun createLoading(cancel : Boolean) : BasePopupView? {
            try {
                var activity = ActivityUtils.getTopActivity()
                if(activity != null){
                    tipDialog = XPopup.Builder(activity).dismissOnBackPressed(cancel).dismissOnTouchOutside(cancel).asLoading()
                }
                return tipDialog
            } catch (e: Exception) {
                return tipDialog
            }
        }
        /**
         * 显示加载layout
         */
        fun show(cancel : Boolean = false) {

            // A popup that is not showing is made again for the current top activity, so it never
            // stays bound to an activity that has gone; one that is showing is reused.
            if(tipDialog == null || !tipDialog!!.isShow)
                tipDialog = createLoading(cancel)
            tipDialog?.let {
                // Checking isShow keeps repeated calls from showing the popup twice.
                if (!tipDialog!!.isShow) {
                    tipDialog!!.show()
                }
            }
        }

        fun cancel() {
            if(tipDialog != null) {
                if (tipDialog!!.isShow) {
                    tipDialog?.let {
                        tipDialog!!.dismiss()
                    }

                }
            }
        }

    }
}
