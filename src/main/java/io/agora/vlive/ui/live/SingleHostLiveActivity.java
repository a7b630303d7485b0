/*
 * Runs a single-host live room screen. It reads room details from the launching intent and builds
 * the UI, then requests an RTC token for the channel name. On success it either creates the room
 * or loads the room's info, and then calls onEnterRoomResponse to join the RTC and RTM channels.
 * The role is held in isOwner, isHost and myRtcRole: the intent sets it first, server responses
 * may change it, and it decides whether the screen shows a local camera preview as broadcaster or
 * the owner's remote video as audience. A global layout listener compares the visible window
 * height with its first measurement to detect the soft keyboard, and back presses go through an
 * exit dialog that stops the server stream for owners before finishing.
 */
package io.agora.vlive.ui.live;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.huawei.multimedia.audiokit.utils.LogUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.vlive.AgoraLiveApplication;
import io.agora.vlive.agora.rtm.model.GiftRankMessage;
import io.agora.vlive.agora.rtm.model.NotificationMessage;
import io.agora.vlive.protocol.model.model.RoomInfo;
import io.agora.vlive.protocol.model.response.EnterRoomResponse;
import io.agora.vlive.ui.actionsheets.BeautySettingActionSheet;
import io.agora.vlive.ui.actionsheets.LiveRoomSettingActionSheet;
import io.agora.vlive.ui.actionsheets.LiveRoomUserListActionSheet;
import io.agora.vlive.ui.actionsheets.VoiceActionSheet;
import io.agora.vlive.ui.actionsheets.toolactionsheet.LiveRoomToolActionSheet;
import io.agora.vlive.ui.components.CameraTextureView;
import io.agora.vlive.ui.components.LiveHostNameLayout;
import io.agora.vlive.ui.components.LiveMessageEditLayout;
import io.agora.vlive.ui.components.LiveRoomMessageList;
import io.agora.vlive.ui.components.LiveRoomUserLayout;
import io.agora.vlive.ui.components.RtcStatsView;
import io.agora.vlive.ui.components.bottomLayout.LiveBottomButtonLayout;
import io.agora.vlive.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.constant.Constant;
import org.lannenia.puyanggonghui.model.Response;
import org.lannenia.puyanggonghui.model.UserListDTO;
import org.lannenia.puyanggonghui.net.ServiceModel;
import org.lannenia.puyanggonghui.utils.ToastUtil;

import io.reactivex.annotations.NonNull;

public class SingleHostLiveActivity extends LiveBaseActivity
        implements View.OnClickListener, BeautySettingActionSheet.BeautyActionSheetListener,
        LiveRoomSettingActionSheet.LiveRoomSettingActionSheetListener,
        LiveRoomToolActionSheet.LiveRoomToolActionSheetListener,
        VoiceActionSheet.VoiceActionSheetListener,
        LiveBottomButtonLayout.LiveBottomButtonListener, TextView.OnEditorActionListener,
        LiveRoomUserLayout.UserLayoutListener, LiveRoomUserListActionSheet.OnUserSelectedListener {

    /* 用于判断键盘是否显示或者隐藏的阈值 */
    private static final int IDEAL_MIN_KEYBOARD_HEIGHT = 200;
    /**
     * The owner flag drives the server start and stop calls and the owner bottom-button role,
     * while most media checks accept either this flag or isHost.
     */
    protected boolean isOwner;

    /* 文字输入的 EditText 的底部栏目 */
    protected LiveMessageEditLayout messageEditLayout;

    /* 房间用户数 */
    protected int userCount = 1;

    /**
     * Set from the intent when joining (empty becomes "0"), from the create-room response when
     * creating, and from the room info when joining; it is passed to the user-list sheet.
     */
    protected String roomId;
    protected String roomName;
    /**
     * The owner's user id kept as a decimal string; setupRemotePreview parses it with
     * Integer.parseInt, so it must hold digits by the time becomeAudience runs.
     */
    protected String ownerId;
    protected boolean isHost;
    /**
     * The RTC client role used to join the channel: audience for joiners and broadcaster for
     * creators, raised to broadcaster when the current user id matches ownerId.
     */
    protected int myRtcRole;
    /**
     * Mirrors the last successful ear-monitoring toggle, so the tool sheet reopens with the
     * matching switch state.
     */
    protected boolean inEarMonitorEnabled;

    /* 当前显示的 Dialog */
    protected Dialog curDialog;

    /* live 底部按钮的 layout 容器 */
    protected LiveBottomButtonLayout bottomButtons;

    /* 输入框 EditText */
    protected AppCompatEditText messageEditText;
    protected InputMethodManager inputMethodManager;

    protected LiveRoomMessageList messageList;
    protected LiveRoomUserLayout participants;
    protected RtcStatsView rtcStatsView;
    private LiveHostNameLayout mNamePad;

    /* 用户列表的 action sheet */
    private LiveRoomUserListActionSheet mRoomUserActionSheet;
    /**
     * Read before ear monitoring is enabled; while it is false, enabling is refused with a toast.
     */
    private boolean mHeadsetWithMicrophonePlugged;

    private FrameLayout mVideoLayout;
    /**
     * Guards onGlobalLayoutCompleted so the system bar height is added to the top margin only
     * once; without it, each call would push the participant layout further down.
     */
    private boolean mTopLayoutCalculated;

    /* 保存最初的可见区域，通过高度的变化来判断输入法是否打开 */
    private Rect mDecorViewRect;
    /**
     * The last detected keyboard height in pixels, or 0 while the keyboard counts as hidden;
     * detectKeyboardLayout uses the zero or non-zero state to report each open and close once.
     */
    private int mInputMethodHeight;

    /**
     * Taken from the intent, replaced by a timestamp when creating, stripped of double quotes, and
     * then possibly replaced by the channel name in the room info.
     */
    String channelName = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 监听输入法的显示或者隐藏以改变界面布局 */
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(this::detectKeyboardLayout);

        inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // The layout must be set before initUI looks up its views.
        setContentView(R.layout.activity_single_host);

        /* 读取 intent 中直播房间的相关信息 */
        Intent intent = getIntent();
        // A value of 1 means create and 0 (the default) means join; the token callbacks below
        // capture it to choose between the create request and the room-info request.
        int createRoom = getIntent().getIntExtra(
                "create-room", 0);
        userCount = intent.getIntExtra("user-count", 1);
        roomName = intent.getStringExtra("room-name");
        channelName = getIntent().getStringExtra("channel-name");

        if (createRoom == 0) {
            /* 0 == 加入房间 */
            roomId = intent.getStringExtra("room-id");
            roomId = TextUtils.isEmpty(roomId) ? "0" : roomId;
            isOwner = intent.getBooleanExtra("is-room-owner", false);
            // The owner id arrives as an int extra and is kept as its decimal string, which is "0"
            // when the extra is missing.
            ownerId = "" + intent.getIntExtra("room-owner-id", 0);
            ownerId = TextUtils.isEmpty(ownerId) ? "0" : ownerId;
            // A joiner counts as host only when the intent marks it as room owner; its RTC role
            // stays audience until onEnterRoomResponse compares ownerId.
            isHost = isOwner;
            myRtcRole = Constants.CLIENT_ROLE_AUDIENCE;
        } else {
            /* 1 == 创建房间 */
            isHost = true;
            isOwner = true;
            myRtcRole = Constants.CLIENT_ROLE_BROADCASTER;
        }

        // initUI reads isOwner and isHost to pick the bottom-button role, so it must run after the
        // intent fields are set.
        initUI();
//求token
        //所以这部操作是把channelname发服务器获取token，然后调用onEnterRoomResponse（），加入channel
        if (createRoom == 1) { //如果是房主
            //宿主创建房间，直播 channel 使用当前时间戳
            channelName = String.valueOf(System.currentTimeMillis());
        }
        // Double quotes are removed before the name is sent, so a quoted name such as "abc" with
        // quotes becomes abc.
        channelName = channelName.replaceAll("\"", "");
        // The requests are chained: the token is stored, then a second request either creates the
        // room or loads its info, and only that request's success leads to onEnterRoomResponse;
        // any failure shows a toast and leaves the screen unjoined.
        ServiceModel.Companion.requestRTCToken(channelName).subscribe(new ErrorHandleSubscriber<Response<String>>(App.Companion.getRxErrorHandler()) {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtil.showShort("请求失败:" + e.getMessage());
            }

            @Override
            public void onNext(@NonNull Response<String> rsp) {
                if (rsp.getCode() == Constant.OK) {
                    String rtctoken = rsp.getData();
                    // commit writes synchronously, so the token is saved under agora_rtc_token
                    // before the next request starts.
                    AgoraLiveApplication.mPref.edit()
                            .putString("agora_rtc_token", rtctoken)
                            .commit();
                    if (createRoom == 1) {
                        // A missing room image is sent to the server as an empty string.
                        String roomImage = getIntent().getStringExtra("room-image");
                        if (TextUtils.isEmpty(roomImage)) {
                            roomImage = "";
                        }
                        ServiceModel.Companion.requestCreateRoom(channelName, roomName, roomImage).subscribe(new ErrorHandleSubscriber<Response<String>>(App.Companion.getRxErrorHandler()) {
                            @Override
                            public void onError(@NonNull Throwable e) {
                                super.onError(e);
                                ToastUtil.showShort("请求失败:" + e.getMessage());
                            }

                            @Override
                            public void onNext(@NonNull Response<String> rsp) {
                                if (rsp.getCode() == Constant.OK) {
                                    // The create response's data is the new room id, and the
                                    // creator becomes owner with its own user id as ownerId.
                                    roomId = rsp.getData();
                                    isOwner = true;
                                    ownerId = AgoraLiveApplication.getUserid();
                                    isHost = isOwner;
                                    myRtcRole = Constants.CLIENT_ROLE_BROADCASTER;
                                    onEnterRoomResponse(channelName);
                                } else {
                                    ToastUtil.showShort("请求失败:" + rsp.getMessage());
                                }
                            }
                        });
                    } else {
                        ServiceModel.Companion.requestRoomInfo(channelName).subscribe(new ErrorHandleSubscriber<Response<RoomInfo>>(App.Companion.getRxErrorHandler()) {
                            @Override
                            public void onError(@NonNull Throwable e) {
                                super.onError(e);
                                ToastUtil.showShort("请求失败:" + e.getMessage());
                            }

                            @Override
                            public void onNext(@NonNull Response<RoomInfo> rsp) {
                                if (rsp.getCode() == Constant.OK) {
                                    roomId = rsp.getData().roomId;
                                    roomName = rsp.getData().roomName;
                                    channelName = rsp.getData().channelName;
                                    // Parsing through a double also accepts a decimal form, so an
                                    // id printing as 42.0 is truncated to 42 and stored as "42".
                                    ownerId = (int) Double.parseDouble(rsp.getData().liveRole.get("id").toString()) + "";
                                    onEnterRoomResponse(channelName);
                                } else {
                                    ToastUtil.showShort("请求失败:" + rsp.getMessage());
                                }
                            }
                        });
                    }
                } else {
                    // On a non-OK token response, only the server message is shown and no room
                    // request follows.
                    ToastUtil.showShort(rsp.getMessage());
                }
            }
        });
     }


    @Override
    public void finish() {
        // Camera capture is stopped and bottom-button states are cleared after the activity is
        // marked finishing; leaveRoom calls this before it closes dialogs.
        super.finish();
        stopCameraCapture();

        bottomButtons.clearStates();
    }

    public void initUserCount(int userCount, List<EnterRoomResponse.RankInfo> rankInfoList) {
        // The reset is posted to the UI thread because callers include request callbacks;
        // onEnterRoomResponse passes a null rank list.
        runOnUiThread(() -> participants.reset(userCount, rankInfoList));
    }

    protected boolean isCurDialogShowing() {
        return curDialog != null && curDialog.isShowing();
    }

    protected void leaveRoom(String roomId) {
        /* 关闭当前 Activity 退出 */
        if (isOwner) ServiceModel.Companion.requestStop(channelName).subscribe(r -> { }, App.Companion.getRxErrorHandler()::handleError);
        finish();
        closeDialog();
        dismissActionSheetDialog();
    }

    @Override
    public void onActionSheetAudioBackPressed() {
        dismissActionSheetDialog();
    }

    @Override
    public void onActionSheetAudioRouteEnabled(boolean isOnPhoneEnabled) {
    }

    @Override
    public void onActionSheetAudioRouteSelected(int route) {
    }

    @Override
    public void onActionSheetBeautyEnabled(boolean enabled) {
        // The bottom-button state is updated only when the layout exists, but pre-processing is
        // toggled either way.
        if (bottomButtons != null)
            bottomButtons.setBeautyEnabled(enabled);

        enablePreProcess(enabled);
    }

    @Override
    public void onActionSheetBitrateSelected(int value) {
        // Each video setting is written to the shared config, and then the whole video
        // configuration is applied again.
        AgoraLiveApplication.mConfig.setVideoBitrate(value);
        setVideoConfiguration();
    }

    @Override
    public void onActionSheetBlurSelected(float value) {
        setBlurValue(value);
    }

    @Override
    public void onActionSheetCheekSelected(float value) {
        setCheekValue(value);
    }

    @Override
    public boolean onActionSheetEarMonitoringClicked(boolean enabled) {
        // Enabling succeeds only with a headset microphone plugged in; the return value tells the
        // sheet whether to keep its switch on, and disabling always returns true.
        if (enabled) {
            if (mHeadsetWithMicrophonePlugged) {
                AgoraLiveApplication.rtcEngine().enableInEarMonitoring(true);
                inEarMonitorEnabled = true;
                return true;
            }

            showShortToast(getResources().getString(R.string.in_ear_monitoring_failed));

            return false;
        }

        AgoraLiveApplication.rtcEngine().enableInEarMonitoring(false);
        inEarMonitorEnabled = false;

        return true;
    }

    @Override
    public void onActionSheetEyeEnlargeSelected(float value) {
        setEyeValue(value);
    }

    @Override
    public void onActionSheetFrameRateSelected(int value) {
        AgoraLiveApplication.mConfig.setFrameRateIndex(value);
        setVideoConfiguration();
    }

    @Override
    public void onActionSheetRealDataClicked() {
        if (rtcStatsView == null) {
            return;
        }

        runOnUiThread(() -> {
            // The panel toggles between VISIBLE and GONE, and an INVISIBLE panel is left as it is;
            // when shown, its figures read zero until the next onRtcStats.
            int visibility = rtcStatsView.getVisibility();
            if (visibility == View.VISIBLE) {
                rtcStatsView.setVisibility(View.GONE);
            } else if (visibility == View.GONE) {
                rtcStatsView.setVisibility(View.VISIBLE);

                rtcStatsView.setLocalStats(0.0f, 0.0f, 0.0f, 0.0f);
            }

            dismissActionSheetDialog();
        });
    }

    @Override
    public void onActionSheetResolutionSelected(int value) {
        AgoraLiveApplication.mConfig.setResolutionIndex(value);
        setVideoConfiguration();
    }

    @Override
    public void onActionSheetRotateClicked() {
        switchCamera();
    }

    @Override
    public void onActionSheetSettingBackPressed() {
        dismissActionSheetDialog();
    }

    @Override
    public void onActionSheetSettingClicked() {
        // isHost is passed so the opened sheet matches the current role.
        showActionSheetDialog(0, tabIdToLiveType(tabId),
                isHost, false, this);
    }

    @Override
    public void onActionSheetSpeakerClicked(boolean muted) {
        // The call is ignored unless this user is host or owner; the choice is also stored in the
        // shared config.
        if (isHost || isOwner) {
            AgoraLiveApplication.rtcEngine().muteLocalAudioStream(muted);
            AgoraLiveApplication.mConfig.setAudioMuted(muted);
        }
    }

    @Override
    public void onActionSheetVideoClicked(boolean muted) {
        if (isHost || isOwner) {
            // onStart and onStop read the stored video mute flag to decide whether to run the
            // camera.
            AgoraLiveApplication.rtcEngine().muteLocalVideoStream(muted);
            AgoraLiveApplication.mConfig.setVideoMuted(muted);
        }
    }

    @Override
    public void onActionSheetWhitenSelected(float value) {
        setWhitenValue(value);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it opens the exit confirmation dialog.
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.live_bottom_btn_close) {
            onBackPressed();
        } else if (id == R.id.live_bottom_btn_more) {
            // The returned sheet is used as the tool sheet, so its ear-monitoring switch can be
            // restored from inEarMonitorEnabled.
            LiveRoomToolActionSheet sheet = (LiveRoomToolActionSheet) showActionSheetDialog(4, tabIdToLiveType(tabId),
                    isOwner, true, this);
            sheet.setEnableInEarMonitoring(inEarMonitorEnabled);
        } else if (id == R.id.live_bottom_btn_fun1) {
            // Hosts and owners get one sheet type with the host flag true; everyone else gets
            // another with it false.
            if (isHost || isOwner) {
                showActionSheetDialog(2,
                        tabIdToLiveType(tabId), true, true, this);
            } else {
                showActionSheetDialog(3,
                        tabIdToLiveType(tabId), false, true, this);
            }
        } else if (id == R.id.live_bottom_btn_fun2) {
            if (isHost || isOwner) {
                showActionSheetDialog(1,
                        tabIdToLiveType(tabId), true, true, this);
            }
        } else if (id == R.id.tv_send) {
            // The send button reuses the editor's done path; onEditorAction never reads the null
            // view or event.
            onEditorAction(null, EditorInfo.IME_ACTION_DONE, null);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action is handled; returning false for any other action lets the default
        // handling run.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Editable editable = messageEditText.getText();
            // An empty message shows a toast and is not sent; in both cases the keyboard is hidden
            // afterwards.
            if (TextUtils.isEmpty(editable)) {
                showShortToast(getResources().getString(
                        R.string.live_send_empty_message));
            } else {
                sendChatMessage(editable.toString());

                messageEditText.setText("");
            }

            inputMethodManager.hideSoftInputFromWindow(
                    messageEditText.getWindowToken(), 0);
            return true;
        }

        return false;
    }

    public void onEnterRoomResponse(String channelName) {
        /* 获取房间信息后，加入 rtc 和 rtm 频道 */
        joinRtcChannel(myRtcRole, channelName);
        joinRtmChannel(channelName);
        initUserCount(userCount, null);

        String currentUserId = AgoraLiveApplication.getUserid();
        // When the current user id equals ownerId, a joiner is promoted to owner and host and its
        // RTC role is raised, so the UI below takes the owner path.
        if(!isOwner && currentUserId.equals(ownerId)){
            isOwner = true;
            isHost = true;
            myRtcRole = Constants.CLIENT_ROLE_BROADCASTER;
            AgoraLiveApplication.rtcEngine().setClientRole(myRtcRole);
        }

        if (isOwner) {
            try {
                String roomImage = getIntent().getStringExtra("room-image");
                if (TextUtils.isEmpty(roomImage)) {
                    roomImage = "";
                }
                // The owner tells the server that the stream has started; the result is ignored,
                // and exceptions raised while subscribing are only printed.
                ServiceModel.Companion.requestStart(channelName, roomImage).subscribe(r -> { }, App.Companion.getRxErrorHandler()::handleError);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // UI work is posted with runOnUiThread because this method is called from request
        // callbacks.
        runOnUiThread(() -> {
            if(isOwner || isHost){
                boolean beautyEnabled = AgoraLiveApplication.mConfig.isBeautyEnabled();
                bottomButtons.setBeautyEnabled(beautyEnabled);
            }
            if (isOwner) {
                /* 作为主播进入，开启音视频 */
                becomesOwner(false, false);
            } else {
                /* 作为听众进入，音视频都关闭 */
                becomeAudience();
            }
            mNamePad.setName(AgoraLiveApplication.getUserName());
            mNamePad.setIcon(UserUtil.getUserRoundIcon(getResources(), "0"));
        });
    }

    protected void closeDialog() {
        if (isCurDialogShowing()) {
            curDialog.dismiss();
        }
    }

    @Override
    protected void onGlobalLayoutCompleted() {
        // Also a hook overridden from the base class; it returns early until the participant
        // layout exists.
        View view = findViewById(R.id.single_live_top_participant_layout);
        if (view == null) {
            return;
        }

        if (!mTopLayoutCalculated) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                    view.getLayoutParams();
            // The margin grows by the system bar height, so with a 60 px bar and a 10 px margin
            // the new margin is 70 px.
            params.topMargin += systemBarHeight;
            view.setLayoutParams(params);
            mTopLayoutCalculated = true;
        }
    }

    protected void onInputMethodToggle(boolean activate, int height) {
        // On show, the edit text takes focus and this activity handles its editor actions, so the
        // keyboard's done key sends; on hide, the edit bar is hidden, so closing the keyboard also
        // closes the editor.
        if (activate) {
            messageEditText.requestFocus();
            messageEditText.setOnEditorActionListener(this);
        } else {
            messageEditLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLiveBottomLayoutShowMessageEditor() {
        // Returns early when the edit layout is missing.
        if (messageEditLayout == null)
            return;

        // The layout is made visible before focus is requested, because a hidden view can't take
        // focus; the keyboard that opens then triggers detectKeyboardLayout.
        messageEditLayout.setVisibility(View.VISIBLE);
        messageEditText.requestFocus();
        inputMethodManager.showSoftInput(messageEditText, 0);
    }

    @Override
    public void onRtcJoinChannelSuccess(String channel, int uid, int elapsed) {
        /* 将 int 类型的 uid 按无符号数转为 long 输出 */
        long longUid = 0xFFFFFFFFL & uid;

        LogUtils.debug("", "onRtcJoinChannelSuccess:" + channel + " uid:" + longUid);
    }

    @Override
    public void onRtcRemoteVideoStateChanged(int uid, int status, int reason, int elapsed) {
        // Masking keeps the unsigned value, so uid -1 is logged as 4294967295.
        long longUid = 0xFFFFFFFFL & uid;

        LogUtils.debug("", "onRtcRemoteVideoStateChanged: " + longUid + " state:" + status + " reason:" + reason);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // Stats are shown only while the panel is visible; received values fill the first two
        // slots and sent values the last two.
        runOnUiThread(() -> {
            if (rtcStatsView != null && rtcStatsView.getVisibility() == View.VISIBLE) {
                rtcStatsView.setLocalStats(stats.rxKBitRate, stats.rxPacketLossRate,
                        stats.txKBitRate, stats.txPacketLossRate);
            }
        });
    }

    @Override
    public void onRtmChannelMessageReceived(String channel, String uid, String message) {
        // The message is added on the UI thread because RTM callbacks may arrive on another
        // thread.
        runOnUiThread(() -> messageList.addMessage(LiveRoomMessageList.MSG_TYPE_CHAT, uid, message));
    }

    @Override
    public void onRtmChannelNotification(int count, List<NotificationMessage.NotificationItem> list) {
        runOnUiThread(() -> {
            /* 在线人数变更，更新用户数 */
            participants.reset(count);

            /* 最新的进入房间的用户变更，推送在消息 list 中 */
            for (NotificationMessage.NotificationItem item : list) {
                messageList.addMessage(LiveRoomMessageList.MSG_TYPE_NOTIFICATION, item.userName, "", item.state);
            }
        });
    }

    @Override
    public void onRtmRoomGiftRankChanged(int count, List<GiftRankMessage.GiftRankItem> list) {
        // A null list leaves the participant layout unchanged; an empty list resets it with no
        // ranked users.
        if (list == null)
            return;

        // Each gift-rank item is copied into a RankInfo that carries only its id, name and avatar.
        List<EnterRoomResponse.RankInfo> infoList = new ArrayList<>();
        for (GiftRankMessage.GiftRankItem item : list) {
            EnterRoomResponse.RankInfo info = new EnterRoomResponse.RankInfo();
            info.userId = item.userId;
            info.userName = item.userName;
            info.avatar = item.avatar;
            infoList.add(info);
        }

        runOnUiThread(() -> participants.reset(infoList));
    }

    @Override
    public void onStart() {
        super.onStart();

        // The camera runs only for a host or owner whose video is not muted in config; onStop uses
        // the same test, so starts and stops pair up.
        if ((isOwner || isHost)
                && !AgoraLiveApplication.mConfig.isVideoMuted()) {
            startCameraCapture();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if ((isHost || isOwner)
                && !AgoraLiveApplication.mConfig.isVideoMuted()) {
            stopCameraCapture();
        }

    }

    @Override
    public void onUserLayoutShowUserList(View view) {
        // The sheet reference is kept so the request callback can check that the sheet is still
        // visible before filling it.
        mRoomUserActionSheet = (LiveRoomUserListActionSheet) showActionSheetDialog(
                7, tabIdToLiveType(tabId),
                isHost, true, this);

        mRoomUserActionSheet.setup(roomId, AgoraLiveApplication.getUserid());

        ServiceModel.Companion.requestUserList(channelName).subscribe(new ErrorHandleSubscriber<Response<UserListDTO>>(App.Companion.getRxErrorHandler()) {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtil.showShort("请求错误:" + e.getMessage());
            }

            @Override
            public void onNext(@NonNull Response<UserListDTO> response) {
                // Broadcasters and audience are merged into one list, whose size then becomes the
                // participant count.
                List userlist = response.getData().getBroadcasters();
                userlist.addAll(response.getData().getAudience());

                // If the sheet was closed or the list came back empty, both the count and the
                // sheet are left untouched.
                if (mRoomUserActionSheet != null && mRoomUserActionSheet.getVisibility() == View.VISIBLE) {
                    if (!userlist.isEmpty()) {
                        runOnUiThread(() -> {
                            participants.reset(userlist.size());
                            mRoomUserActionSheet.appendUsers(userlist);
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onActionSheetUserListItemSelected(String userId, String userName) {

    }

    /**
     * Stores both mute flags as true, so onStart won't start the camera again, and shows the
     * owner's remote video in place of a local preview.
     */
    private void becomeAudience() {
        isHost = false;

        stopCameraCapture();

        bottomButtons.setRole(1);
        AgoraLiveApplication.rtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

        AgoraLiveApplication.mConfig.setAudioMuted(true);
        AgoraLiveApplication.mConfig.setVideoMuted(true);

        setupRemotePreview();
    }

    /**
     * Stores the given mute flags so onStart and onStop follow them; on entry both are false, so
     * the camera starts and a local preview view is added.
     */
    private void becomesOwner(boolean audioMuted, boolean videoMuted) {
        if (!videoMuted)
            startCameraCapture();

        bottomButtons.setRole(3);
        bottomButtons.setBeautyEnabled(AgoraLiveApplication.mConfig.isBeautyEnabled());

        AgoraLiveApplication.rtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);

        AgoraLiveApplication.mConfig.setAudioMuted(audioMuted);
        AgoraLiveApplication.mConfig.setVideoMuted(videoMuted);

        initLocalPreview();
    }

    /* 根据可见区域高度的变化判断输入法是否弹出 */
    private void detectKeyboardLayout() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The first measured frame becomes the keyboard-hidden baseline, so the keyboard is
        // expected to be closed at the first layout.
        if (mDecorViewRect == null) {
            mDecorViewRect = rect;
        }

        // For example, with a 1920 px baseline and a 1100 px current frame, diff is 820, which is
        // above 200, so the keyboard is marked open at 820; when the frame returns to 1920, diff 0
        // differs from 820, so it is marked closed and reset to 0.
        int diff = mDecorViewRect.height() - rect.height();

        // An unchanged diff has nothing to report; this also skips repeated calls while the
        // keyboard is hidden (0 equals 0).
        if (diff == mInputMethodHeight) {
            return;
        }

        if (diff > IDEAL_MIN_KEYBOARD_HEIGHT && mInputMethodHeight == 0) {
            mInputMethodHeight = diff;
            onInputMethodToggle(true, diff);
        } else if (mInputMethodHeight > 0) {
            onInputMethodToggle(false, mInputMethodHeight);
            mInputMethodHeight = 0;
        }
    }

    private void initLocalPreview() {
        // Each call adds another preview view; becomesOwner calls this once per entry.
        CameraTextureView view = new CameraTextureView(this);
        mVideoLayout.addView(view);
    }

    private void initUI() {
        mNamePad = findViewById(R.id.single_live_name_pad);
        mNamePad.init();

        participants = findViewById(R.id.single_live_participant);
        participants.init();
        participants.setUserLayoutListener(this);

        bottomButtons = findViewById(R.id.single_live_bottom_layout);
        bottomButtons.init();
        bottomButtons.setLiveBottomButtonListener(this);
        // Bottom role codes: 3 for the owner, 2 for a host who is not owner, and 1 otherwise;
        // becomeAudience and becomesOwner later set 1 and 3.
        int role = isOwner ? 3 : isHost ? 2 : 1;
        bottomButtons.setRole(role);

        mVideoLayout = findViewById(R.id.single_live_video_layout);

        findViewById(R.id.live_bottom_btn_close).setOnClickListener(this);
        // The more button and both function buttons start hidden; only the close button gets this
        // click listener here.
        findViewById(R.id.live_bottom_btn_more).setVisibility(View.GONE);
        findViewById(R.id.live_bottom_btn_fun1).setVisibility(View.GONE);
        findViewById(R.id.live_bottom_btn_fun2).setVisibility(View.GONE);

        messageList = findViewById(R.id.message_list);
        messageList.init();

        messageEditLayout = findViewById(R.id.message_edit_layout);
        messageEditText = messageEditLayout.findViewById(R.id.et_chat_message);
        messageEditLayout.findViewById(R.id.tv_send).setOnClickListener(this);


        rtcStatsView = findViewById(R.id.single_host_rtc_stats);
        // The panel's close action only hides it, so the real-data toggle can show it again.
        rtcStatsView.setCloseListener(view -> rtcStatsView.setVisibility(View.GONE));

        // Called directly so the top margin is applied during setup.
        onGlobalLayoutCompleted();
    }

    private void sendChatMessage(String message) {
        // The message goes out over the RTM channel and is added to the local list at once, not on
        // success; both callback results are ignored.
        getMessageManager().sendChatMessage(AgoraLiveApplication.getUserid(),
                AgoraLiveApplication.getUserName(),
                message,
                new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        /* Success do nothing */
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        /* Do nothing */
                    }
                });

        messageList.addMessage(LiveRoomMessageList.MSG_TYPE_CHAT,
                AgoraLiveApplication.getUserName(), message);
    }

    private void setupRemotePreview() {
        // The owner's id is the remote uid whose video is shown, so ownerId must parse as an int.
        int uid = Integer.parseInt(ownerId);
        SurfaceView view = setupRemoteVideo(uid);
        mVideoLayout.addView(view);
    }

    private void showExitDialog() {
        int titleRes;
        int tipRes;
        // Hosts and owners get the owner title and message resources; everyone else gets the
        // audience ones.
        if (isHost || isOwner) {
            titleRes = R.string.end_live_streaming_title_owner;
            tipRes = R.string.end_live_streaming_message_owner;
        } else {
            titleRes = R.string.finish_broadcast_title_audience;
            tipRes = R.string.finish_broadcast_message_audience;
        }

        // The dialog is kept in curDialog so closeDialog can dismiss it later; confirming runs
        // leaveRoom on the UI thread.
        curDialog = showDialog(titleRes, tipRes,
                view -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        leaveRoom(roomId);
                    }
                })
        );
    }
}
