package io.agora.vlive.ui.actionsheets;

import android.content.Context;

/** The audio route sheet's choices. No live screen here opens it yet, so it has no controls. */
public class VoiceActionSheet extends AbstractActionSheet {
    /**
     * Sheet type 2 in showActionSheetDialog builds this sheet.
     */
    public interface VoiceActionSheetListener extends AbsActionSheetListener {
        void onActionSheetAudioRouteSelected(int route);
        void onActionSheetAudioRouteEnabled(boolean enabled);
        void onActionSheetAudioBackPressed();
    }

    public VoiceActionSheet(Context context) {
        super(context);
    }
}
