// Stand-in for com.huawei.multimedia.audiokit.utils.LogUtils, a class inside the Agora RTC SDK 3.4.0 jar (whose native libraries cannot load here): debug lines go to the Android log.
package com.huawei.multimedia.audiokit.utils;

import android.util.Log;

public class LogUtils {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
