// Stand-in for RxErrorHandler 2.x (me.jessyan.rxerrorhandler): the app's one place to handle a failed request.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
