/*
 * Lets a host choose a cover picture and name a new room, then opens SingleHostLiveActivity in
 * create mode and closes itself. Each child of the covers container gets a picture by its
 * position, and the first one is chosen at start. mCover is written by selectCover and read by the
 * start button, so the last cover tapped is the one sent.
 */
package io.agora.vlive.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.constant.Constant;
import org.lannenia.puyanggonghui.utils.ToastUtil;

/**
 * Before broadcasting into a new room: its name and one of the covers, then the host screen on its
 * create path ("create-room" 1, "room-name", "room-image" the cover's address).
 */
public class LivePrepareActivity extends AppCompatActivity {
    /**
     * Cover address last chosen; it stays null only if the covers container has no children.
     */
    private String mCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_prepare);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ViewGroup covers = findViewById(R.id.live_prepare_covers);
        for (int i = 0; i < covers.getChildCount(); i++) {
            // Position i loads picture number i + 1, so the third child gets
            // "img/live-cover-3.png" under the base address.
            String url = Constant.INSTANCE.getBASE_URL() + "img/live-cover-" + (i + 1) + ".png";
            App.Companion.loadImageWithGlide(url, (ImageView) covers.getChildAt(i));
            // url is declared inside the loop, so each listener keeps its own cover's address.
            covers.getChildAt(i).setOnClickListener(v -> selectCover(covers, v, url));
            if (i == 0) selectCover(covers, covers.getChildAt(0), url);
        }

        EditText name = findViewById(R.id.live_prepare_room_name);
        findViewById(R.id.live_prepare_start).setOnClickListener(v -> {
            // The name is trimmed, so a name of only spaces counts as empty and is refused with a
            // toast.
            String roomName = name.getText().toString().trim();
            if (roomName.isEmpty()) {
                ToastUtil.showShort(getString(R.string.live_prepare_empty_name));
                return;
            }
            Intent intent = new Intent(this, SingleHostLiveActivity.class);
            // Passes on the tab value this screen was opened with, or 2 when none was given.
            intent.putExtra("live-tab", getIntent().getIntExtra("live-tab", 2));
            intent.putExtra("is-room-owner", true);
            intent.putExtra("create-room", 1);
            intent.putExtra("room-name", roomName);
            intent.putExtra("room-image", mCover);
            startActivity(intent);
            finish();
        });
    }

    /** The chosen cover shows fully, the others faded. */
    private void selectCover(ViewGroup covers, View chosen, String url) {
        mCover = url;
        for (int i = 0; i < covers.getChildCount(); i++) {
            // Views are compared by identity, so only the tapped child stays fully opaque.
            covers.getChildAt(i).setAlpha(covers.getChildAt(i) == chosen ? 1f : 0.4f);
        }
    }
}
