// Stand-in for CheckVersionLib: told that a download could not go ahead and the user was let go.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
