package io.agora.vlive.ui.components.bottomLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.lannenia.puyanggonghui.R;

/**
 * The bottom bar: the message opener and the close, more, fun1 and fun2 buttons (children in the
 * layout). Role 1 is audience, 2 host, 3 owner; fun2 shows whether beauty is on.
 */
public class LiveBottomButtonLayout extends LinearLayout {
    public interface LiveBottomButtonListener {
        void onLiveBottomLayoutShowMessageEditor();
    }

    private LiveBottomButtonListener mListener;
    private int mRole;

    public LiveBottomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call after the children are inflated; findViewById returns null before then.
     */
    public void init() {
        findViewById(R.id.live_bottom_message_input).setOnClickListener(v -> {
            if (mListener != null) mListener.onLiveBottomLayoutShowMessageEditor();
        });
    }

    public void setLiveBottomButtonListener(LiveBottomButtonListener listener) {
        mListener = listener;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public void setBeautyEnabled(boolean enabled) {
        // Only hosts and owners (role above 1) show beauty as on; audience always shows it off.
        findViewById(R.id.live_bottom_btn_fun2).setActivated(enabled && mRole > 1);
    }

    public void clearStates() {
        // Turns the beauty mark off whatever the role.
        setBeautyEnabled(false);
    }
}
