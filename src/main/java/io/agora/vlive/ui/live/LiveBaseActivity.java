/*
 * Base for the live screens. onCreate registers the screen for RTC events, reads the tab id and
 * status bar height, and asks for the camera and microphone. Subclasses then call joinRtcChannel
 * and joinRtmChannel, and finish undoes both and unregisters. Camera, video and beauty calls all
 * go to the shared engine from AgoraLiveApplication, so those settings outlive any one screen.
 * Beauty values live in mBeautyOptions and are re-sent in full on each change. Action sheets are
 * shown one at a time in a bottom dialog held in mSheetDialog.
 */
package io.agora.vlive.ui.live;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.vlive.AgoraLiveApplication;
import io.agora.vlive.agora.rtc.RtcEventHandler;
import io.agora.vlive.agora.rtm.RtmMessageListener;
import io.agora.vlive.agora.rtm.RtmMessageManager;
import io.agora.vlive.ui.actionsheets.AbstractActionSheet;
import io.agora.vlive.ui.actionsheets.BeautySettingActionSheet;
import io.agora.vlive.ui.actionsheets.LiveRoomSettingActionSheet;
import io.agora.vlive.ui.actionsheets.LiveRoomUserListActionSheet;
import io.agora.vlive.ui.actionsheets.VoiceActionSheet;
import io.agora.vlive.ui.actionsheets.toolactionsheet.LiveRoomToolActionSheet;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.constant.Constant;
import org.lannenia.puyanggonghui.model.Response;
import org.lannenia.puyanggonghui.net.ServiceModel;
import org.lannenia.puyanggonghui.utils.ToastUtil;

/**
 * A live screen: asks for the camera and microphone, joins the room's RTC channel (token from
 * requestRTCToken, kept in mPref) and RTM channel (token from requestRTMToken) and leaves both on
 * finish, shows local and remote video, receives the RTC and RTM callbacks, and hosts the action
 * sheets and dialogs. "live-tab" of the intent is the tab id.
 */
public abstract class LiveBaseActivity extends AppCompatActivity implements RtcEventHandler, RtmMessageListener {
    private static final int PERMISSION_REQUEST = 1;
    /**
     * Both are asked for in one prompt whenever either is missing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    protected int tabId;
    protected int systemBarHeight;

    /**
     * Starting beauty values. setBlurValue and setWhitenValue change fields of this one object,
     * and applyBeauty sends all of them together with the current enabled flag.
     */
    private final BeautyOptions mBeautyOptions = new BeautyOptions(BeautyOptions.LIGHTENING_CONTRAST_NORMAL, 0.7f, 0.5f, 0.1f);
    private Dialog mSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any join: joinRtcChannel reads the RTC token from the preferences this
        // sets.
        AgoraLiveApplication.init(this);
        tabId = getIntent().getIntExtra("live-tab", 0);
        // Looked up by name among the platform's resources; if the lookup returns 0, the height is
        // 0.
        int bar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        systemBarHeight = bar > 0 ? getResources().getDimensionPixelSize(bar) : 0;
        // Registered here and removed only in finish, so the screen receives RTC events until it
        // finishes.
        AgoraLiveApplication.rtcHandler.registerEventHandler(this);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayoutCompleted);
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // One request covers every permission; the break stops the prompt from being asked
                // again for the next missing one.
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST);
                break;
            }
        }
    }

    /** Without the camera and microphone the room cannot be used: the screen closes. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denial closes the screen; an empty results array passes the loop and the
        // screen stays open.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showShortToast(getString(R.string.live_permission_denied));
                finish();
                return;
            }
        }
    }

    @Override
    public void finish() {
        // The RTM leave does nothing unless this screen is the manager's current listener, so one
        // screen's finish does not drop another screen's channel.
        super.finish();
        AgoraLiveApplication.rtcHandler.removeEventHandler(this);
        AgoraLiveApplication.rtcEngine().leaveChannel();
        getMessageManager().leaveChannel(this, AgoraLiveApplication.getUserid(), AgoraLiveApplication.getUserName());
    }

    /** Called on every layout of the window. */
    protected void onGlobalLayoutCompleted() {
    }

    protected int tabIdToLiveType(int tabId) {
        return tabId;
    }

    protected void showShortToast(String text) {
        ToastUtil.showShort(text);
    }

    /** A confirm dialog; its positive button calls the listener, which closes it. */
    protected Dialog showDialog(int titleRes, int messageRes, View.OnClickListener positive) {
        // The positive button gets a null listener and is re-wired after show, when it exists. A
        // tap then runs the given listener without the dialog closing itself, so that listener
        // must dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(R.string.live_confirm, null)
                .setNegativeButton(R.string.live_cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(positive);
        return dialog;
    }

    /** Sheets: 0 video settings, 1 beauty, 2 audio route, 4 tools, 7 online users; others none. */
    protected AbstractActionSheet showActionSheetDialog(int sheetType, int liveType, boolean isHost,
            boolean canGoBack, AbstractActionSheet.AbsActionSheetListener listener) {
        // Any other sheetType, for example 3, returns null before the current dialog is touched,
        // so an open sheet stays open.
        AbstractActionSheet sheet;
        switch (sheetType) {
            case 0: sheet = new LiveRoomSettingActionSheet(this); break;
            case 1: sheet = new BeautySettingActionSheet(this); break;
            case 2: sheet = new VoiceActionSheet(this); break;
            case 4: sheet = new LiveRoomToolActionSheet(this); break;
            case 7: sheet = new LiveRoomUserListActionSheet(this); break;
            default: return null;
        }
        sheet.setActionSheetListener(listener);
        // Dismisses any sheet already showing, so only one sheet dialog is open at a time.
        dismissActionSheetDialog();
        mSheetDialog = new Dialog(this);
        mSheetDialog.setContentView(sheet);
        mSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSheetDialog.show();
        return sheet;
    }

    protected void dismissActionSheetDialog() {
        if (mSheetDialog != null && mSheetDialog.isShowing()) mSheetDialog.dismiss();
    }

    protected void joinRtcChannel(int role, String channelName) {
        RtcEngine engine = AgoraLiveApplication.rtcEngine();
        // The profile, video, role and encoder configuration are all set before joinChannel; role
        // is passed to the engine unchanged.
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        engine.enableVideo();
        engine.setClientRole(role);
        setVideoConfiguration();
        // Uses the token stored under agora_rtc_token, or null if there is none. The uid is the
        // login user's id parsed as an int, so a non-numeric id throws NumberFormatException.
        engine.joinChannel(AgoraLiveApplication.mPref.getString("agora_rtc_token", null), channelName, null,
                Integer.parseInt(AgoraLiveApplication.getUserid()));
    }

    protected void joinRtmChannel(String channelName) {
        String userId = AgoraLiveApplication.getUserid();
        ServiceModel.Companion.requestRTMToken(userId).subscribe(new ErrorHandleSubscriber<Response<String>>(App.Companion.getRxErrorHandler()) {
            @Override
            public void onNext(Response<String> rsp) {
                // A non-OK code only shows the server's message. An OK answer is dropped once the
                // screen is finishing, so it never joins after finish has already left.
                if (rsp.getCode() != Constant.OK) {
                    showShortToast(rsp.getMessage());
                } else if (!isFinishing()) {
                    getMessageManager().joinChannel(rsp.getData(), userId, AgoraLiveApplication.getUserName(),
                            channelName, LiveBaseActivity.this);
                }
            }
        });
    }

    protected RtmMessageManager getMessageManager() {
        return AgoraLiveApplication.messageManager();
    }

    /**
     * Each call makes a new view bound to that uid; the caller must add it to a layout for it to
     * show.
     */
    protected SurfaceView setupRemoteVideo(int uid) {
        SurfaceView view = RtcEngine.CreateRendererView(this);
        AgoraLiveApplication.rtcEngine().setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        return view;
    }

    protected void setVideoConfiguration() {
        AgoraLiveApplication.rtcEngine().setVideoEncoderConfiguration(AgoraLiveApplication.mConfig.videoEncoderConfiguration());
    }

    protected void startCameraCapture() {
        AgoraLiveApplication.rtcEngine().startPreview();
    }

    protected void stopCameraCapture() {
        AgoraLiveApplication.rtcEngine().stopPreview();
    }

    protected void switchCamera() {
        AgoraLiveApplication.rtcEngine().switchCamera();
    }

    /**
     * Stores the flag in the shared config, so a later screen sees it, then applies it with the
     * current options.
     */
    protected void enablePreProcess(boolean enabled) {
        AgoraLiveApplication.mConfig.setBeautyEnabled(enabled);
        applyBeauty();
    }

    protected void setBlurValue(float value) {
        mBeautyOptions.smoothnessLevel = value;
        applyBeauty();
    }

    protected void setWhitenValue(float value) {
        mBeautyOptions.lighteningLevel = value;
        applyBeauty();
    }

    /** The engine's built-in beauty has no cheek setting. */
    protected void setCheekValue(float value) {
    }

    /** The engine's built-in beauty has no eye enlarging. */
    protected void setEyeValue(float value) {
    }

    private void applyBeauty() {
        // Sends the enabled flag and every option at once; the engine gets the whole set each
        // time, not only the changed value.
        AgoraLiveApplication.rtcEngine().setBeautyEffectOptions(AgoraLiveApplication.mConfig.isBeautyEnabled(), mBeautyOptions);
    }
}
