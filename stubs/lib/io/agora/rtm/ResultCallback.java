// Stand-in for the Agora RTM SDK 1.x (io.agora.rtm.ResultCallback): the answer to a call.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
