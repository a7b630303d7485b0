/*
 * Keeps the room's messages as formatted strings in mLines and shows them through an adapter that
 * init installs. addMessage formats a line, appends it, notifies the adapter of the single
 * insertion and scrolls to it. init must run before addMessage, which uses the adapter.
 */
package io.agora.vlive.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lannenia.puyanggonghui.R;

/** The room's message lines: chat (type 1) and users entering or leaving (type 0, state 1 or 0). */
public class LiveRoomMessageList extends RecyclerView {
    public static final int MSG_TYPE_NOTIFICATION = 0, MSG_TYPE_CHAT = 1;

    /**
     * The adapter's only data; each entry is a finished line, so neither the type nor the user is
     * kept once the line is formatted.
     */
    private final List<String> mLines = new ArrayList<>();

    public LiveRoomMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView line = new TextView(parent.getContext());
                line.setTextColor(0xFFFFFFFF);
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new ViewHolder(line) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mLines.get(position));
            }

            @Override
            public int getItemCount() {
                return mLines.size();
            }
        });
    }

    public void addMessage(int type, String user, String message) {
        addMessage(type, user, message, 0);
    }

    public void addMessage(int type, String user, String message, int state) {
        // Any type other than 1 becomes an enter/leave line. State 1 reads as entered; every other
        // state reads as left, including the 0 that the three-argument overload passes.
        mLines.add(type == MSG_TYPE_CHAT ? getResources().getString(R.string.live_chat_line, user, message)
                : getResources().getString(state == 1 ? R.string.live_user_entered : R.string.live_user_left, user));
        getAdapter().notifyItemInserted(mLines.size() - 1);
        scrollToPosition(mLines.size() - 1);
    }
}
