// Stand-in for XPopup (com.lxj.xpopup): the builder that makes the app's loading and confirm popups.
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public LoadingPopupView asLoading() {
            return new LoadingPopupView(context, dismissOnBackPressed, dismissOnTouchOutside);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return new ConfirmPopupView(context, dismissOnBackPressed, dismissOnTouchOutside, title, content, confirmListener);
        }
    }
}
