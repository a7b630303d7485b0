package org.lannenia.puyanggonghui.utils

import com.blankj.utilcode.util.a_2
import com.lxj.xpopup.b_2
import com.lxj.xpopup.core.BasePopupView

/**
 * Holds one loading popup shared by the whole app and creates it the first time it is needed.
 */
class XpopupUtils{
    companion object {
        var tipDialog: BasePopupView? = null

        /**
         * The popup is bound to the activity returned by a_2.G() at creation time. When that call
         * returns null or throws, the previous tipDialog is returned unchanged.
         */
        fun createLoading(cancel : Boolean) : BasePopupView? {
            try {
                var activity = a_2.G()
                if(activity != null){
                    tipDialog = b_2.a_2(activity).E(cancel).F(cancel).x()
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
