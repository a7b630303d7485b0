/*
 * Builds a stats line and a close control in its constructor. The stats text takes the row's
 * remaining width (zero width with weight 1) and is refilled from a format resource on each
 * setLocalStats call. setCloseListener passes the close tap to the screen.
 */
package io.agora.vlive.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lannenia.puyanggonghui.R;

/** The panel of the call's figures: receive and send bitrate and packet loss, and a close control. */
public class RtcStatsView extends LinearLayout {
    private final TextView mStats;
    private final TextView mClose;

    public RtcStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStats = new TextView(context);
        mStats.setTextColor(0xFFFFFFFF);
        addView(mStats, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mClose = new TextView(context);
        mClose.setText(R.string.live_close);
        mClose.setTextColor(0xFFFFFFFF);
        addView(mClose);
    }

    public void setCloseListener(OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }

    /**
     * Arguments fill the format in order: receive rate, receive loss, send rate, send loss.
     */
    public void setLocalStats(float rxKbps, float rxLoss, float txKbps, float txLoss) {
        mStats.setText(getResources().getString(R.string.live_rtc_stats, rxKbps, rxLoss, txKbps, txLoss));
    }
}
