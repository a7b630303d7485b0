/*
 * Declares the callbacks a tools sheet reports to the live screen: stats, settings, rotate, video
 * and speaker mute, and ear monitoring. It also records the ear-monitoring state the screen passes
 * in.
 */
package io.agora.vlive.ui.actionsheets.toolactionsheet;

import android.content.Context;

import io.agora.vlive.ui.actionsheets.AbstractActionSheet;

/** The tools sheet's choices. No live screen here opens it yet, so it has no controls. */
public class LiveRoomToolActionSheet extends AbstractActionSheet {
    public interface LiveRoomToolActionSheetListener extends AbsActionSheetListener {
        void onActionSheetRealDataClicked();

        void onActionSheetSettingClicked();

        void onActionSheetRotateClicked();

        void onActionSheetVideoClicked(boolean muted);

        void onActionSheetSpeakerClicked(boolean muted);

        boolean onActionSheetEarMonitoringClicked(boolean enabled);
    }

    private boolean mEarMonitoring;

    public LiveRoomToolActionSheet(Context context) {
        super(context);
    }

    public void setEnableInEarMonitoring(boolean enabled) {
        mEarMonitoring = enabled;
    }
}
