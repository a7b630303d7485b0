// Stand-in for DKVideoPlayer's PrepareView (com.dueeeke.videocontroller.component): the cover over a
// video before it plays. Here a plain FrameLayout; its thumb ImageView is the child the layout gives it.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PrepareView extends FrameLayout {
    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
