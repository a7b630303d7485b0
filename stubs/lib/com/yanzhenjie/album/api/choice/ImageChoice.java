// Stand-in for Album: picks the choice mode of an image request.
package com.yanzhenjie.album.api.choice;

import android.content.Context;

import com.yanzhenjie.album.api.ImageMultipleWrapper;

public final class ImageChoice {
    private final Context mContext;

    public ImageChoice(Context context) {
        mContext = context;
    }

    public ImageMultipleWrapper multipleChoice() {
        return new ImageMultipleWrapper(mContext);
    }
}
