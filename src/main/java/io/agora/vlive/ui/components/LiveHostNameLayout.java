/*
 * Shows an icon and a name side by side. Its views are built in init, not in the constructor, so
 * init must run before setName or setIcon, which would otherwise hit null fields.
 */
package io.agora.vlive.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The pad at the top left: an icon and a name. */
public class LiveHostNameLayout extends LinearLayout {
    private ImageView mIcon;
    private TextView mName;

    public LiveHostNameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 32 dp in pixels, for example 96 px at density 3.0; the name gets a quarter of that, 24
        // px, as padding on each side.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        mIcon = new ImageView(getContext());
        addView(mIcon, new LayoutParams(size, size));
        mName = new TextView(getContext());
        mName.setTextColor(0xFFFFFFFF);
        mName.setPadding(size / 4, 0, size / 4, 0);
        addView(mName);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }
}
