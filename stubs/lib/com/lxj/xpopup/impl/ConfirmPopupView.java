// Stand-in for XPopup (com.lxj.xpopup): a confirm popup with a title, a message and cancel/confirm buttons, as an AlertDialog.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    private final CharSequence title;
    private final CharSequence content;
    private final OnConfirmListener confirmListener;

    public ConfirmPopupView(Context context, boolean dismissOnBackPressed, boolean dismissOnTouchOutside,
                            CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
        super(context, dismissOnBackPressed, dismissOnTouchOutside);
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
    }

    @Override
    protected Dialog createDialog() {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (confirmListener != null) confirmListener.onConfirm();
                })
                .create();
    }
}
