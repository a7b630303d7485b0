// Stand-in for XPopup (com.lxj.xpopup): a loading popup, a spinning progress bar in a dialog without a title.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {
    public LoadingPopupView(Context context, boolean dismissOnBackPressed, boolean dismissOnTouchOutside) {
        super(context, dismissOnBackPressed, dismissOnTouchOutside);
    }

    @Override
    protected Dialog createDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar bar = new ProgressBar(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        dialog.setContentView(bar);
        return dialog;
    }
}
