package io.agora.vlive.ui.actionsheets;

import android.content.Context;

/** The beauty sheet's choices. No live screen here opens it yet, so it has no controls. */
public class BeautySettingActionSheet extends AbstractActionSheet {
    /**
     * LiveBaseActivity's setBlurValue and setWhitenValue reach the engine; its setCheekValue and
     * setEyeValue do nothing.
     */
    public interface BeautyActionSheetListener extends AbsActionSheetListener {
        void onActionSheetBeautyEnabled(boolean enabled);
        void onActionSheetBlurSelected(float blur);
        void onActionSheetWhitenSelected(float whiten);
        void onActionSheetCheekSelected(float cheek);
        void onActionSheetEyeEnlargeSelected(float eye);
    }

    public BeautySettingActionSheet(Context context) {
        super(context);
    }
}
