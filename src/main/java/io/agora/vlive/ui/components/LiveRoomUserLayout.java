/*
 * Builds its avatar row and count text in init, which must run before any reset. reset(count,
 * list) updates the count and, when a list is given, redraws the rank avatars. A tap anywhere on
 * the layout goes to the listener to open the user list.
 */
package io.agora.vlive.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.agora.vlive.protocol.model.response.EnterRoomResponse;

import java.util.List;

import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;

/** The top right: the avatars of the gift rank and the online count; a tap asks for the user list. */
public class LiveRoomUserLayout extends LinearLayout {
    private static final int MAX_ICONS = 3;

    public interface UserLayoutListener {
        void onUserLayoutShowUserList(View view);
    }

    private LinearLayout mIcons;
    private TextView mCount;
    private UserLayoutListener mListener;

    public LiveRoomUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mIcons = new LinearLayout(getContext());
        addView(mIcons);
        mCount = new TextView(getContext());
        mCount.setId(R.id.live_participant_count);
        mCount.setTextColor(0xFFFFFFFF);
        addView(mCount);
        setOnClickListener(v -> {
            // Taps made before setUserLayoutListener are ignored.
            if (mListener != null) mListener.onUserLayoutShowUserList(v);
        });
    }

    public void setUserLayoutListener(UserLayoutListener listener) {
        mListener = listener;
    }

    public void reset(int count, List<EnterRoomResponse.RankInfo> rankList) {
        reset(count);
        // A null rank list leaves the current avatars in place and updates only the count.
        if (rankList != null) reset(rankList);
    }

    public void reset(int count) {
        mCount.setText(getResources().getString(R.string.live_online_count, count));
    }

    public void reset(List<EnterRoomResponse.RankInfo> rankList) {
        // Removes the old avatars so the row shows only the new rank. At most MAX_ICONS are drawn:
        // five entries give three icons, each 28 dp (84 px at density 3.0).
        mIcons.removeAllViews();
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < rankList.size() && i < MAX_ICONS; i++) {
            ImageView icon = new ImageView(getContext());
            mIcons.addView(icon, new LayoutParams(size, size));
            App.Companion.loadImageWithGlide(rankList.get(i).avatar, icon);
        }
    }
}
