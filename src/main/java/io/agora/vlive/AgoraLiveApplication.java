package io.agora.vlive;

import org.lannenia.puyanggonghui.base.App;

/**
 * The live rooms' static holder: who the live user is.
 */
public class AgoraLiveApplication {

    /** The live user's id: the logged-in user's id. */
    public static String getUserid() {
        return String.valueOf(App.Companion.getLoginUser().getId());
    }
}
