package io.agora.vlive.ui.actionsheets;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import org.lannenia.puyanggonghui.R;

/**
 * The online users of the room: the uids the server lists for the channel, broadcasters first.
 * A tap on one tells the listener who was chosen.
 */
public class LiveRoomUserListActionSheet extends AbstractActionSheet {
    public interface OnUserSelectedListener extends AbsActionSheetListener {
        void onActionSheetUserListItemSelected(String userId, String userName);
    }

    private String mRoomId;
    /**
     * Compared with each listed id to mark the current user's own row.
     */
    private String mUserId;

    public LiveRoomUserListActionSheet(Context context) {
        super(context);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(context);
        title.setText(R.string.live_online_users);
        title.setPadding(pad, pad, pad, pad);
        addView(title);
    }

    public void setup(String roomId, String userId) {
        mRoomId = roomId;
        mUserId = userId;
    }

    /** Gson gives the uids as numbers (Double); each becomes a row. */
    public void appendUsers(List users) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (Object user : users) {
            // A Gson number such as 42.0 becomes "42"; anything else keeps its string form.
            String id = user instanceof Number ? String.valueOf(((Number) user).intValue()) : String.valueOf(user);
            TextView row = new TextView(getContext());
            // The own row shows live_user_me with the id; others show the bare id.
            row.setText(id.equals(mUserId) ? getResources().getString(R.string.live_user_me, id) : id);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            // Only ids are listed, so the id also serves as the name; a listener of another type
            // makes the tap throw ClassCastException.
            row.setOnClickListener(v -> ((OnUserSelectedListener) listener).onActionSheetUserListItemSelected(id, id));
            addView(row);
        }
    }
}
