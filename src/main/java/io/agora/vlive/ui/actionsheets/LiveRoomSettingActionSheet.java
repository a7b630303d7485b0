package io.agora.vlive.ui.actionsheets;

import android.content.Context;

/** The video settings sheet's choices. No live screen here opens it yet, so it has no controls. */
public class LiveRoomSettingActionSheet extends AbstractActionSheet {
    public interface LiveRoomSettingActionSheetListener extends AbsActionSheetListener {
        /**
         * Indexes as Config uses them: resolution 0 to 2, frame rate in FRAME_RATE declaration
         * order.
         */
        void onActionSheetResolutionSelected(int index);
        void onActionSheetFrameRateSelected(int index);
        void onActionSheetBitrateSelected(int bitrate);
        void onActionSheetSettingBackPressed();
    }

    public LiveRoomSettingActionSheet(Context context) {
        super(context);
    }
}
