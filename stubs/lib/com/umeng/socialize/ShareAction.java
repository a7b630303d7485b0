// Stand-in for Umeng share (com.umeng.socialize): the share board is a plain dialog of the buttons the app adds;
// a share goes to no platform app (none is on this device): it is kept in `shared` and reported to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** Every share made, as "PLATFORM title url". */
    public static final List<String> shared = new ArrayList<>();

    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) { this.activity = activity; }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword, icon));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) { boardListener = listener; return this; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withMedia(UMWeb web) { this.web = web; return this; }

    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    /** Shows the board: one row per button, with its icon (a drawable found by name) and word. */
    public void open(ShareBoardConfig config) {
        Dialog board = new Dialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (SnsPlatform button : buttons) {
            TextView row = new TextView(activity);
            row.setText(button.mShowWord);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(32, 24, 32, 24);
            int icon = activity.getResources().getIdentifier(button.mIcon, "drawable", activity.getPackageName());
            if (icon != 0) row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            row.setOnClickListener(v -> {
                board.dismiss();
                if (boardListener != null) boardListener.onclick(button, null);
            });
            list.addView(row);
        }
        board.setContentView(list);
        if (board.getWindow() != null) {
            board.getWindow().setBackgroundDrawable(new ColorDrawable(config.backgroundColor()));
            board.getWindow().setGravity(Gravity.BOTTOM);
        }
        board.show();
    }

    /**
     * This stub never calls onError or onCancel; every share reports onStart, then onResult.
     */
    public void share() {
        if (listener != null) listener.onStart(platform);
        shared.add(platform + " " + web.getTitle() + " " + web.toUrl());
        if (listener != null) listener.onResult(platform);
    }
}
