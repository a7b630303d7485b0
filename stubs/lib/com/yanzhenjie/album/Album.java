// Stand-in for Album: entry point for choosing images from the device.
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.choice.ImageChoice;

public final class Album {
    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }
}
