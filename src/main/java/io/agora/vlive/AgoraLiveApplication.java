package io.agora.vlive;

import android.content.Context;
import android.content.SharedPreferences;

import io.agora.rtc.RtcEngine;
import io.agora.vlive.agora.rtc.AgoraRtcHandler;
import io.agora.vlive.agora.rtm.RtmMessageManager;

import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.utils.ToastUtil;

/**
 * The live rooms' static holder: who the live user is, the live settings, the RTC engine with its
 * callback fan-out, and the RTM message manager.
 */
public class AgoraLiveApplication {
    /**
     * Null until init runs; joinRtcChannel reads the RTC token from it, so LiveBaseActivity calls
     * init first in onCreate.
     */
    public static SharedPreferences mPref;
    public static Config mConfig = new Config();
    /**
     * One instance for the engine's whole life; screens register with it instead of handing the
     * engine their own handler.
     */
    public static final AgoraRtcHandler rtcHandler = new AgoraRtcHandler();
    private static RtcEngine sRtcEngine;
    private static RtmMessageManager sMessageManager;

    /** Called by each live screen as it opens: the preferences of this application. */
    public static void init(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences("agora_live", Context.MODE_PRIVATE);
    }

    /** The engine, created on first use with the App ID of the settings. */
    public static synchronized RtcEngine rtcEngine() {
        if (sRtcEngine == null) {
            try {
                // A creation failure is rethrown unchecked, so callers of rtcEngine never get null
                // back.
                sRtcEngine = RtcEngine.create(App.context, mConfig.getAppId(), rtcHandler);
            } catch (Exception e) {
                throw new IllegalStateException("RTC engine could not start", e);
            }
        }
        return sRtcEngine;
    }

    public static synchronized RtmMessageManager messageManager() {
        if (sMessageManager == null) sMessageManager = new RtmMessageManager(App.context, mConfig.getAppId());
        return sMessageManager;
    }

    /** The live user's id: the logged-in user's id. */
    public static String getUserid() {
        return String.valueOf(App.Companion.getLoginUser().getId());
    }

    public static String getUserName() {
        String name = App.Companion.getLoginUser().getNickname();
        // Falls back to the numeric id only when the nickname is null; an empty nickname is kept
        // as is.
        return name == null ? getUserid() : name;
    }

    public static void showToast(String text) {
        ToastUtil.showShort(text);
    }
}
