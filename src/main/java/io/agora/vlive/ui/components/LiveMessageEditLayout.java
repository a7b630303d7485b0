package io.agora.vlive.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bar holding the chat input and its send button (children in the layout). */
public class LiveMessageEditLayout extends LinearLayout {
    /**
     * Has only the inflation constructor; the input and send button come from the layout.
     */
    public LiveMessageEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
