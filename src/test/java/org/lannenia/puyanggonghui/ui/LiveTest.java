/*
 * Tests the live-room screens against the local server and the RTC and RTM clients, with user 1
 * logged in at the start of each test. The room list is checked in full, filtered to the user's
 * own rooms, and when its load fails or is refused. Creating a room runs from the list through the
 * prepare screen to a broadcasting room, whose server row stays live until the owner confirms the
 * exit. In the viewer test, user 2 broadcasts and joins the chat channel from inside the test.
 * That lets the viewer path be traced through the video, the join notice, chat in both directions,
 * the participant sheet and leaving.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import io.agora.vlive.ui.live.LivePrepareActivity;
import io.agora.vlive.ui.live.RoomListActivity;
import io.agora.vlive.ui.live.SingleHostLiveActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.model.LoginBean;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Channel name of the seeded room that user 2 hosts in the viewer test; the last assertion
     * finds that room's row by it.
     */
    private static final String CHANNEL = "1700000000001";

    @Before
    public void setUp() {
        Host.startServer();
        // Destroying the engine before each test keeps engine state from an earlier test out of
        // this one.
        RtcEngine.destroy();
        Host.logIn(new LoginBean(1, "张师傅", null, "13903930001", "1", null));
    }

    private static RecyclerView rooms(RoomListActivity list, int count) {
        RecyclerView rv = list.findViewById(R.id.host_in_room_list_recycler);
        // Waits until the adapter holds exactly count rooms and the list is shown, then returns
        // the list so its rows can be read.
        Host.await(() -> rv.getAdapter().getItemCount() == count && rv.getVisibility() == View.VISIBLE);
        return rv;
    }

    /** Confirms the exit dialog the screen shows, whose title is given. */
    private static void confirmExit(SingleHostLiveActivity room, String title) {
        room.findViewById(R.id.live_bottom_btn_close).performClick();
        // The title check tells the host's end-live dialog apart from the viewer's leave dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains(title));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void theHubsLiveIconListsTheStoredRooms() {
        RecyclerView rv = rooms(Host.hub("直播间", RoomListActivity.class), 2);
        List<String> texts = Host.texts(rv);
        assertTrue(texts.contains("劳模工匠讲堂"));
        assertTrue(texts.contains("职工文艺汇演"));
    }

    @Test
    public void myRoomsListsOnlyTheUsersOwnRooms() {
        // User 2 is logged in here, so the own-rooms list is built for user 2.
        Host.logIn(new LoginBean(2, "李会员", null, "13903930002", "0", null));
        RoomListActivity all = Robolectric.buildActivity(RoomListActivity.class).setup().get();
        rooms(all, 2);
        // The room is added after the full list has loaded and is owned by user 1, so it must not
        // appear in user 2's list.
        StandInServer.insert("liveRoom", StandInServer.obj("roomId", "3", "roomName", "别人的房间",
                "channelName", "1700000000003", "imageUrl", "", "ownerUid", 1, "live", 0));
        all.findViewById(R.id.ivMe).performClick();
        RoomListActivity mine = Host.next(RoomListActivity.class);
        assertEquals(View.GONE, mine.findViewById(R.id.live_room_start_broadcast).getVisibility());
        // User 2's list still shows two rooms, and none of them is the one just inserted.
        assertFalse(Host.texts(rooms(mine, 2)).contains("别人的房间"));
    }

    @Test
    public void aFailedListEndsTheRefreshAndSaysWhy() {
        RoomListActivity all = Robolectric.buildActivity(RoomListActivity.class).setup().get();
        rooms(all, 2);
        SwipeRefreshLayout swipe = all.findViewById(R.id.host_in_swipe);
        StandInServer.unavailable = true;
        swipe.setRefreshing(true);
        // onRefresh is called directly because setRefreshing(true) from code does not notify the
        // refresh listener; the spinner is set first so the test can see the failure turn it off.
        all.onRefresh();
        Host.await(() -> all.findViewById(R.id.network_error_bg).getVisibility() == View.VISIBLE);
        assertFalse(swipe.isRefreshing());

        StandInServer.unavailable = false;
        // With user 1 deleted, the server answers the own-rooms request with a login error, which
        // appears as a toast while the empty-data view is shown.
        StandInServer.delete("user", 1);
        all.findViewById(R.id.ivMe).performClick();
        RoomListActivity mine = Host.next(RoomListActivity.class);
        Host.await(() -> "请求失败:请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.no_data_bg).getVisibility());
    }

    @Test
    public void aNewRoomIsCreatedAndBroadcastUntilTheOwnerEndsIt() {
        RoomListActivity list = Robolectric.buildActivity(RoomListActivity.class).setup().get();
        list.findViewById(R.id.live_room_start_broadcast).performClick();
        LivePrepareActivity prepare = Host.next(LivePrepareActivity.class);
        prepare.findViewById(R.id.live_prepare_start).performClick();
        // An empty room name is refused before any room is created.
        assertEquals("请输入直播间名称", ShadowToast.getTextOfLatestToast());
        ((EditText) prepare.findViewById(R.id.live_prepare_room_name)).setText("安全生产答疑");
        prepare.findViewById(R.id.live_prepare_start).performClick();

        SingleHostLiveActivity room = Host.next(SingleHostLiveActivity.class);
        // The row is looked up repeatedly because it is created and set live after the room screen
        // opens.
        Host.await(() -> {
            JsonObject row = StandInServer.find("liveRoom", "roomName", "安全生产答疑");
            return row != null && row.get("live").getAsInt() == 1;
        });
        JsonObject row = StandInServer.find("liveRoom", "roomName", "安全生产答疑");
        assertEquals(1, row.get("ownerUid").getAsInt());
        assertTrue(row.get("imageUrl").getAsString().endsWith("img/live-cover-1.png"));
        FrameLayout video = room.findViewById(R.id.single_live_video_layout);
        Host.await(() -> video.getChildCount() > 0);
        // The local preview view carries content description "0", while the viewer test shows a
        // remote host's view carrying that host's uid.
        assertEquals("0", String.valueOf(video.getChildAt(0).getContentDescription()));
        assertTrue(Host.texts(room.findViewById(R.id.single_live_name_pad)).contains("张师傅"));
        // The true flag asks for broadcasters, and only user 1 broadcasts on the new channel.
        assertEquals(List.of(1), RtcEngine.users(row.get("channelName").getAsString(), true));

        confirmExit(room, "结束直播");
        // Ending the live sets the row's live flag back to 0 and removes user 1 from the
        // broadcasters.
        Host.await(() -> row.get("live").getAsInt() == 0);
        assertTrue(RtcEngine.users(row.get("channelName").getAsString(), true).isEmpty());
    }

    @Test
    public void aViewerSeesTheHostChatsWithHimAndLeaves() throws Exception {
        // This engine and chat client act as user 2, the host of the seeded room on CHANNEL.
        RtcEngine hostVideo = RtcEngine.create(RuntimeEnvironment.getApplication(), "id", new IRtcEngineEventHandler() {
        });
        hostVideo.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        hostVideo.joinChannel("token", CHANNEL, null, 2);
        List<String> heard = new ArrayList<>();
        // A one-element array lets the anonymous listener write the member count back to the test.
        int[] members = {0};
        RtmClient hostChat = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "id", (state, reason) -> { });
        hostChat.login("token", "2", null);
        RtmChannel channel = hostChat.createChannel(CHANNEL, new RtmChannelListener() {
            @Override
            public void onMemberCountUpdated(int count) {
                members[0] = count;
            }

            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember from) {
                heard.add(message.getText());
            }
        });
        channel.join(null);

        RoomListActivity list = Robolectric.buildActivity(RoomListActivity.class).setup().get();
        // Position 0 is the room on CHANNEL, user 2's seeded room.
        rooms(list, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        SingleHostLiveActivity room = Host.next(SingleHostLiveActivity.class);
        FrameLayout video = room.findViewById(R.id.single_live_video_layout);
        Host.await(() -> video.getChildCount() > 0 && "2".equals(String.valueOf(video.getChildAt(0).getContentDescription())));
        // The viewer joining the chat channel makes two members and sends one notice that names
        // the viewer.
        Host.await(() -> members[0] == 2 && heard.size() == 1);
        assertTrue(heard.get(0).contains("张师傅"));
        assertEquals("2人在线", Host.text(room, R.id.live_participant_count));

        room.findViewById(R.id.live_bottom_message_input).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.message_edit_layout).getVisibility());
        room.findViewById(R.id.tv_send).performClick();
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) room.findViewById(R.id.et_chat_message)).setText("师傅好，想请教焊接");
        room.findViewById(R.id.tv_send).performClick();
        assertTrue(heard.get(1).contains("师傅好，想请教焊接"));
        assertTrue(Host.texts(room.findViewById(R.id.message_list)).contains("张师傅：师傅好，想请教焊接"));
        // A message in this JSON form, with cmd 1 and the sender's id, name and text, is shown in
        // the list as name：text.
        channel.sendMessage(hostChat.createMessage("{\"cmd\":1,\"data\":{\"fromUserId\":\"2\",\"fromUserName\":\"李会员\",\"message\":\"请讲\"}}"), null);
        Host.await(() -> Host.texts(room.findViewById(R.id.message_list)).contains("李会员：请讲"));

        room.findViewById(R.id.single_live_participant).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet fills asynchronously; user 2 appears by uid and the viewer as 1（我）.
        Host.await(() -> Host.texts(sheet).contains("2"));
        assertTrue(Host.texts(sheet).contains("1（我）"));

        confirmExit(room, "离开直播间");
        // Leaving drops the chat channel to user 2 alone and leaves no audience in the video
        // channel, yet the room row stays live because a viewer leaving does not end the room.
        assertEquals(1, members[0]);
        assertTrue(RtcEngine.users(CHANNEL, false).isEmpty());
        assertEquals(1, StandInServer.find("liveRoom", "channelName", CHANNEL).get("live").getAsInt());
    }
}
