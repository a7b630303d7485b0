package io.agora.vlive.ui.actionsheets;

import android.content.Context;
import android.widget.LinearLayout;

/** A sheet shown at the bottom of a live screen; it reports to the screen through its listener. */
public abstract class AbstractActionSheet extends LinearLayout {
    /** What every sheet's listener is. */
    public interface AbsActionSheetListener {
    }

    /**
     * Null until setActionSheetListener; subclasses cast it to their own listener type, so the
     * type must match.
     */
    protected AbsActionSheetListener listener;

    public AbstractActionSheet(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
    }

    public void setActionSheetListener(AbsActionSheetListener listener) {
        this.listener = listener;
    }
}
