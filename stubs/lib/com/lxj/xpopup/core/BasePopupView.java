// Stand-in for XPopup (com.lxj.xpopup): a popup shown in an android.app.Dialog that a subclass builds.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public abstract class BasePopupView {
    protected final Context context;
    private final boolean dismissOnBackPressed;
    private final boolean dismissOnTouchOutside;
    private Dialog dialog;

    protected BasePopupView(Context context, boolean dismissOnBackPressed, boolean dismissOnTouchOutside) {
        this.context = context;
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    /** Builds the dialog that shows this popup; called once, on the first show(). */
    protected abstract Dialog createDialog();

    public BasePopupView show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return this;
        if (dialog == null) {
            dialog = createDialog();
            dialog.setCancelable(dismissOnBackPressed || dismissOnTouchOutside);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            if (!dismissOnBackPressed) {
                dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            }
        }
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
