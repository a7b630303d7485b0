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

            // The cancel flag only takes effect when the popup is first created; later calls reuse
            // the existing popup and its first settings.
            if(tipDialog == null)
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
