// Stand-in for Album: receives what the user chose.
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}
