/*
 * Shows the rooms returned by ServiceModel's requestMyRoomList as a two-column grid with
 * pull-to-refresh, and opens a room's live screen when a tile is tapped. initUI builds the views
 * and then calls refresh. On success, refresh replaces the adapter's contents and toggles the
 * empty-state view; on success or failure it stops the refresh spinner. The item decoration reads
 * mItemSpacing and SPAN_COUNT, so both must be set before the grid lays out. The adapter's click
 * handler calls back into goLiveRoom or refresh.
 */
package io.agora.vlive.ui.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.jetbrains.annotations.NotNull;

import io.agora.vlive.AgoraLiveApplication;
import io.agora.vlive.protocol.model.model.RoomInfo;
import io.agora.vlive.ui.components.SquareRelativeLayout;
import io.agora.vlive.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.model.Response;
import org.lannenia.puyanggonghui.net.ServiceModel;
import org.lannenia.puyanggonghui.utils.ToastUtil;

import io.reactivex.annotations.NonNull;

public class MyRoomListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read both by the GridLayoutManager and by RoomListItemDecoration's row and column math, so
     * the two agree only while both use this one constant.
     */
    private static final int SPAN_COUNT = 2;
    private RecyclerView mRecyclerView;
    private RoomListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mNoDataBg;
    private View mNetworkErrorBg;
    /**
     * Pixel size of the gap unit, set in initUI before the decoration is attached. The decoration
     * uses half of it between neighbours and the full value at outer edges.
     */
    private int mItemSpacing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        initUI();
    }
    private void initUI() {
        mItemSpacing = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        mSwipeRefreshLayout = findViewById(R.id.host_in_swipe);
        mSwipeRefreshLayout.setNestedScrollingEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        findViewById(R.id.live_room_start_broadcast).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener((v)->{this.finish();});
        mRecyclerView = findViewById(R.id.host_in_room_list_recycler);
        mRecyclerView.setVisibility(View.VISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RoomListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RoomListItemDecoration());
        mNoDataBg = findViewById(R.id.no_data_bg);
        mNetworkErrorBg = findViewById(R.id.network_error_bg);
        mNetworkErrorBg.setVisibility(View.GONE);
        // The adapter is still empty here, so this shows the no-data view until the first response
        // arrives.
        checkRoomListEmpty();
        refresh();
    }
    private void checkRoomListEmpty() {
        mRecyclerView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        mNoDataBg.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onRefresh() {
        refresh();
    }
    /**
     * tabId goes into the "live-tab" extra, and the grid's click handler passes 2. The room is
     * opened as a viewer, with "is-room-owner" set to false.
     */
    private void goLiveRoom(RoomInfo info, int tabId) {
        Intent intent = new Intent(this, SingleHostLiveActivity.class);
        intent.putExtra(
                "live-tab",
                tabId);
        intent.putExtra("is-room-owner", false);
        intent.putExtra("room-owner-id", info.ownerUid);
        intent.putExtra("room-name", info.roomName);
        intent.putExtra("room-id", info.roomId);
        intent.putExtra("user-count", info.personCount);
        intent.putExtra("channel-name", info.channelName);
        intent.putExtra("room-image",info.imageUrl);
        startActivity(intent);
    }
    private void refresh() {
        // Every successful call replaces the whole list; a failed call leaves the previous list on
        // screen.
        ServiceModel.Companion.requestMyRoomList().subscribe(new ErrorHandleSubscriber<Response<List<RoomInfo>>>(App.Companion.getRxErrorHandler()) {
            @Override
            public void onError(@NonNull Throwable t) {
                // Runs the base subscriber's error handling, built with the app's RxErrorHandler,
                // then shows a short toast.
                super.onError(t);
                ToastUtil.showShort("网络请求失败，请稍后重试");
                // Stops the spinner only when a swipe started it, since refresh also runs from
                // initUI with no spinner showing.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onNext(@NonNull Response<List<RoomInfo>> response) {
                mNetworkErrorBg.setVisibility(View.GONE);
                // Each room's ownerUid is overwritten with the logged-in user's id, which
                // goLiveRoom then sends as "room-owner-id".
                for(RoomInfo roomInfo:response.getData())
                    roomInfo.ownerUid= App.Companion.getLoginUser().getId();
                // replace is true, so the old rooms are cleared before the new ones are added.
                mAdapter.append(response.getData(), true);
                checkRoomListEmpty();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }
    private class RoomListItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Position is counted in adapter items; with two columns, even positions are the left
            // column and odd positions the right.
            int position = parent.getChildAdapterPosition(view);
            int dataCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            // Every tile starts with half the spacing above and below, so two stacked tiles are
            // separated by one full mItemSpacing.
            outRect.bottom = outRect.top = mItemSpacing / 2;
            // The first and the last row get the full spacing on their outer edge
            if (position < SPAN_COUNT) {
                outRect.top = mItemSpacing;
            } else {
                // Counts the tiles in the last row. With 5 items, 5 % 2 = 1, so only position 4
                // passes 4 + 1 >= 5 and gets the full bottom gap. With 6 items the last row holds
                // 2, so positions 4 and 5 qualify but 3 does not, since 3 + 2 = 5. Only positions
                // past the first row reach this check.
                int available = dataCount % SPAN_COUNT;
                int itemCountInLastLine = available == 0 ? SPAN_COUNT : available;
                if (position + itemCountInLastLine >= dataCount) {
                    outRect.bottom = mItemSpacing;
                }
            }
            // Left tiles get full spacing on the screen edge and half toward the middle, and right
            // tiles the reverse, so the gap between the columns also totals mItemSpacing.
            if (position % SPAN_COUNT == 0) {
                outRect.left = mItemSpacing;
                outRect.right = mItemSpacing / 2;
            } else {
                outRect.left = mItemSpacing / 2;
                outRect.right = mItemSpacing;

            }
        }
    }
    private static class RoomListItemViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView count;
        AppCompatTextView name;
        SquareRelativeLayout layout;
        ImageView ivBg;
        RoomListItemViewHolder(@NotNull View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.live_room_list_item_count);
            name = itemView.findViewById(R.id.live_room_list_item_room_name);
            ivBg=itemView.findViewById(R.id.iv_room_bg);
            layout = itemView.findViewById(R.id.live_room_list_item_background);
        }
    }
    private class RoomListAdapter extends RecyclerView.Adapter<RoomListItemViewHolder> {
        private List<RoomInfo> mRoomList = new ArrayList<>();

        /**
         * With replace true the list is cleared first; with false the new rooms are appended.
         * notifyDataSetChanged redraws every tile either way.
         */
        void append (List<RoomInfo> roomList, boolean replace) {
            if (replace) {
                mRoomList.clear();
            }
            mRoomList.addAll(roomList);
            notifyDataSetChanged();
        }
        /**
         * With notify false the list is emptied without notifying the view. The caller must notify
         * before the next layout.
         */
        void clear(boolean notify) {
            mRoomList.clear();
            if (notify) {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return mRoomList.size();
        }

        RoomInfo getLast() {
            return mRoomList.isEmpty() ? null : mRoomList.get(mRoomList.size() - 1);
        }

        @Override
        public void onBindViewHolder(@NotNull RoomListItemViewHolder roomListItemViewHolder,
                                     int position) {
            // Skips a bind for a position the list no longer holds, so the recycled views keep
            // whatever they showed before.
            if (mRoomList.size() <= position) { return;}

            RoomInfo item = mRoomList.get(position);
            roomListItemViewHolder.name.setText(item.roomName);
            roomListItemViewHolder.count.setText(String.valueOf(item.personCount));

            // The background is chosen from roomId, so a given room always gets the same one. The
            // cover image from imageUrl is then loaded into ivBg through Glide.
            int backgroundResource = UserUtil.getUserProfileIcon(item.roomId);
            roomListItemViewHolder.layout.setBackgroundResource(backgroundResource);
            App.Companion.loadImageWithGlide(item.imageUrl,roomListItemViewHolder.ivBg);
            roomListItemViewHolder.itemView.setOnClickListener((v)-> {
                // The position captured at bind time is checked against the current list size
                // before use. Without an obtained app id the room is not opened; instead a toast
                // is shown and the list is requested again.
                if (AgoraLiveApplication.mConfig.appIdObtained() && position < mRoomList.size()) {
                    goLiveRoom(mRoomList.get(position), 2);

                }else {
                    AgoraLiveApplication.showToast(getResources().getString(R.string.agora_app_id_failed));
                    refresh();
                }
            });
        }

        @NotNull
        @Override
        public RoomListItemViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself. Passing
            // the parent still lets the item's layout params be resolved.
            View view = LayoutInflater.from(MyRoomListActivity.this).inflate(R.layout.live_room_list_item, viewGroup, false);
            return new RoomListItemViewHolder(view);
        }
    }

}
