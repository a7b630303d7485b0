// Stand-in for XPopup (com.lxj.xpopup): called when the user taps the confirm button of a confirm popup.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
