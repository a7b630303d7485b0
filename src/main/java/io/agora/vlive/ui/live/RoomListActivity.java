/*
 * Shows a two-column grid of live rooms fetched from the server, in one of two modes set by the
 * "from" intent extra: 0 lists all rooms, while 1 lists the logged-in user's own rooms and hides
 * the profile, record and start-broadcast buttons. onCreate reads the mode and then calls initUI,
 * which wires the views and runs the request for that mode. Pull-to-refresh, and item taps that
 * cannot open a room, run the same request again. Each successful response replaces the adapter's
 * list and switches between the grid and the no-data view; a request error shows the network-error
 * view instead. Tapping a room opens SingleHostLiveActivity, passing the room's details as extras.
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

import com.blankj.utilcode.util.ActivityUtils;

import io.agora.vlive.AgoraLiveApplication;
import io.agora.vlive.protocol.model.model.RoomInfo;
import io.agora.vlive.ui.components.SquareRelativeLayout;
import io.agora.vlive.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import io.reactivex.annotations.NonNull;

import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.constant.Constant;
import org.lannenia.puyanggonghui.model.Response;
import org.lannenia.puyanggonghui.net.ServiceModel;
import org.lannenia.puyanggonghui.utils.ToastUtil;

public class RoomListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Number of grid columns. RoomListItemDecoration also uses it to find the first row, the last
     * row and each item's column, so changing it changes the spacing too.
     */
    private static final int SPAN_COUNT = 2;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RoomListAdapter mAdapter;
    /**
     * Pixel gap taken from activity_horizontal_margin. The decoration puts the full value at the
     * outer edges and half on each side between items, so two neighbours add up to one full gap.
     */
    private int mItemSpacing;
    private View mNoDataBg;
    private View mNetworkErrorBg;
    /**
     * Display mode from the intent: 0 for all rooms, 1 for the user's own rooms. onCreate must set
     * it before initUI runs, because initUI uses it to hide buttons and pick the request.
     */
    private int from = 0;

    private void initUI() {


        // Mode 1 is the user's own list, so the buttons that navigate or start a broadcast are
        // removed here.
        if (from == 1) {
            findViewById(R.id.ivMe).setVisibility(View.GONE);
            findViewById(R.id.ivRecord).setVisibility(View.GONE);
            findViewById(R.id.live_room_start_broadcast).setVisibility(View.GONE);
        }


        mItemSpacing = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

        mSwipeRefreshLayout = findViewById(R.id.host_in_swipe);
        mSwipeRefreshLayout.setNestedScrollingEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Opens a new instance of this activity in mode 1 on top of the current one, instead of
        // switching this screen's mode.
        findViewById(R.id.ivMe).setOnClickListener(v -> {
            Intent intent = new Intent(this, RoomListActivity.class);
            intent.putExtra("from", 1);
            ActivityUtils.startActivity(intent);
        });
        findViewById(R.id.ivRecord).setOnClickListener(v -> {
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());

        // Starts room creation with the current user marked as owner, using the id from
        // AgoraLiveApplication.
        findViewById(R.id.live_room_start_broadcast).setOnClickListener(v -> {
            Intent intent = new Intent(this, LivePrepareActivity.class);
            intent.putExtra("is-room-owner", true);
            intent.putExtra("create-room", true);
            intent.putExtra("room-owner-id", AgoraLiveApplication.getUserid());
            startActivity(intent);
        });

        mRecyclerView = findViewById(R.id.host_in_room_list_recycler);
        mRecyclerView.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(this, SPAN_COUNT);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new RoomListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RoomListItemDecoration());

        mNoDataBg = findViewById(R.id.no_data_bg);
        mNetworkErrorBg = findViewById(R.id.network_error_bg);
        mNetworkErrorBg.setVisibility(View.GONE);

        // The adapter is still empty at this point, so this shows the no-data view and hides the
        // grid until a response fills the list.
        checkRoomListEmpty();

        if (from == 0) {
            refresh();
        } else {
            refreshMyList();
        }
    }

    /**
     * Shows exactly one of the grid and the no-data view, based on the adapter's item count. The
     * network-error view is not touched here; callers hide it before calling.
     */
    private void checkRoomListEmpty() {
        mRecyclerView.setVisibility(
                mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        mNoDataBg.setVisibility(
                mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests the full room list. On a request error the adapter keeps its old rooms, but both
     * the grid state and the no-data view give way to the network-error view.
     */
    private void refresh() {
        ServiceModel
            .Companion
            .requestRoomList()
            .subscribe(new ErrorHandleSubscriber<Response<List<RoomInfo>>>(App.Companion.getRxErrorHandler()) {
                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    ToastUtil.showShort("网络请求失败，请稍后重试");
                    mSwipeRefreshLayout.setRefreshing(false);
                    mNoDataBg.setVisibility(View.GONE);
                    mNetworkErrorBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNext(@NonNull Response<List<RoomInfo>> response) {
                    // Only code 20000 counts as success. Any other code leaves the current list
                    // unchanged, shows a toast and ends the refresh.
                    if (response.getCode() == Constant.OK) {
                        mNetworkErrorBg.setVisibility(View.GONE);
                        // With clear set to true, append replaces the list, so repeated refreshes
                        // never stack duplicate rooms.
                        mAdapter.append(response.getData(), true);
                        checkRoomListEmpty();

                        if (mSwipeRefreshLayout.isRefreshing())
                            mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        ToastUtil.showShort("请求失败:" + response.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

    }

    /**
     * Same flow as refresh but for the user's own rooms, with a non-OK code handled by returning
     * early.
     */
    private void refreshMyList() {
        ServiceModel
            .Companion
            .requestMyRoomList()
            .subscribe(new ErrorHandleSubscriber<Response<List<RoomInfo>>>(App.Companion.getRxErrorHandler()) {
                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    ToastUtil.showShort("网络请求失败，请稍后重试");
                    mSwipeRefreshLayout.setRefreshing(false);
                    mNoDataBg.setVisibility(View.GONE);
                    mNetworkErrorBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNext(@NonNull Response<List<RoomInfo>> response) {
                    if (response.getCode() != Constant.OK) {
                        ToastUtil.showShort("请求失败:" + response.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    mNetworkErrorBg.setVisibility(View.GONE);
                    // Every returned room gets the logged-in user's id as its owner before
                    // display. goLiveRoom later sends this value as room-owner-id.
                    for (RoomInfo info : response.getData()) {
                        info.ownerUid = App
                            .Companion
                            .getLoginUser()
                            .getId();
                    }

                    mAdapter.append(response.getData(), true);
                    checkRoomListEmpty();

                    if (mSwipeRefreshLayout.isRefreshing())
                        mSwipeRefreshLayout.setRefreshing(false);
                }
            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        // A missing extra falls back to 0, the all-rooms mode.
        from = getIntent().getIntExtra("from", 0);
        initUI();
    }

    @Override
    public void onRefresh() {
        if (this.from == 0) {
            refresh();
        } else {
            refreshMyList();
        }

    }

    /**
     * Holds one grid cell's views, found once when the holder is created so binding does not
     * search the layout again.
     */
    private static class RoomListItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBg;

        AppCompatTextView name;
        AppCompatTextView count;
        SquareRelativeLayout layout;

        RoomListItemViewHolder(@NotNull View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.live_room_list_item_count);
            name = itemView.findViewById(R.id.live_room_list_item_room_name);
            ivBg = itemView.findViewById(R.id.ivBg);
            layout = itemView.findViewById(R.id.live_room_list_item_background);
        }


    }

    private class RoomListAdapter extends RecyclerView.Adapter<RoomListItemViewHolder> {
        private List<RoomInfo> mRoomList = new ArrayList<>();

        /**
         * When clear is true the old rooms are dropped first. The whole grid is then redrawn, not
         * just the added range.
         */
        void append(List<RoomInfo> list, boolean clear) {
            if (clear)
                mRoomList.clear();

            mRoomList.addAll(list);
            notifyDataSetChanged();
        }

        void clear(boolean notify) {
            mRoomList.clear();
            if (notify)
                notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mRoomList.size();
        }

        RoomInfo getLast() {
            // Returns null for an empty list, so callers must check before using the result.
            return mRoomList.isEmpty() ? null : mRoomList.get(mRoomList.size() - 1);
        }

        @Override
        public void onBindViewHolder(@NotNull RoomListItemViewHolder holder, final int position) {
            // Ignores a bind for a position past the end of the list instead of throwing.
            if (mRoomList.size() <= position) {
                return;
            }

            final RoomInfo info = mRoomList.get(position);
            holder.name.setText(info.roomName);
            holder.count.setText(String.valueOf(info.personCount));
            // The cell background is picked by UserUtil from the room id, and the cover image is
            // then loaded over it with Glide.
            holder.layout.setBackgroundResource(UserUtil.getUserProfileIcon(info.roomId));

            App.Companion.loadImageWithGlide(info.imageUrl, holder.ivBg);

            // The listener keeps the position from bind time and checks it again against the
            // current size at click time, because a refresh may have replaced the list since. If
            // the app id is not yet available or the position is stale, it shows a toast and
            // reloads the list for the current mode.
            holder.itemView.setOnClickListener(v -> {
                if(AgoraLiveApplication.mConfig.appIdObtained() && position < mRoomList.size()) {
                    goLiveRoom(mRoomList.get(position), 2);
                } else {
                    AgoraLiveApplication.showToast(getResources().getString(R.string.agora_app_id_failed));
                    if (from == 0) {
                        refresh();
                    } else {
                        refreshMyList();
                    }
                }
            });
        }

        @NotNull
        @Override
        public RoomListItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(
                    RoomListActivity.this).inflate(
                            R.layout.live_room_list_item,
                    parent,
                    false);

            return new RoomListItemViewHolder(view);
        }
    }

    /**
     * tabId is passed on as the live-tab extra; the item click always sends 2.
     */
    private void goLiveRoom(RoomInfo info, int tabId) {
        Intent intent = new Intent(this, SingleHostLiveActivity.class);
        intent.putExtra("live-tab", tabId);
        // In mode 1 the user always counts as owner. In mode 0 the room's ownerUid is compared
        // with the logged-in user's id.
        intent.putExtra("is-room-owner", from == 1 ? true : info.ownerUid == App.Companion.getLoginUser().getId());
        intent.putExtra("room-owner-id", info.ownerUid);
        intent.putExtra("room-name", info.roomName);
        intent.putExtra("room-id", info.roomId);
        intent.putExtra("user-count", info.personCount);
        intent.putExtra("channel-name", info.channelName);
        intent.putExtra("room-image", info.imageUrl);
        startActivity(intent);

    }

    /**
     * Sets per-item insets so the two-column grid has even gaps, with full spacing at the outer
     * edges.
     */
    private class RoomListItemDecoration extends RecyclerView.ItemDecoration {

        RoomListItemDecoration() {
        }

        @Override
        public void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
                                   @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            // When no adapter is set, the count is taken as 0.
            int itemCount = (parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount());

            // item vertical spacing
            outRect.top = mItemSpacing / 2;
            // Inner rows get half spacing above and below, so two stacked rows are one full gap
            // apart. With a gap of 20px, a first-row item gets top 20 and bottom 10, and a
            // middle-row item gets 10 and 10.
            outRect.bottom = mItemSpacing / 2;
            // Positions 0 and 1 form the first row and get a full top gap. The last-row test below
            // runs only for later positions, so a list with only one row keeps a half bottom gap.
            if (position < SPAN_COUNT)
                outRect.top = mItemSpacing;

            else {
                int remainder = itemCount % SPAN_COUNT;
                // Marks the last row so it gets full bottom spacing. The last row holds itemCount
                // % 2 items, or 2 when that is 0. For 5 items, position 4 gets it (1 + 4 >= 5) but
                // position 3 does not. For 6 items, positions 4 and 5 get it.
                if ((remainder == 0 ? SPAN_COUNT : remainder) + position >= itemCount)
                    outRect.bottom = mItemSpacing;
            }

            // item horizontal spacing
            if (position % SPAN_COUNT == 0) {
                // Even positions are in the left column: full gap on the left and half on the
                // right. Odd positions are mirrored, so the middle gap is half plus half, equal to
                // one full gap.
                outRect.left = mItemSpacing;
                outRect.right = mItemSpacing / 2;
            } else {
                outRect.left = mItemSpacing / 2;
                outRect.right = mItemSpacing;
            }
        }
    }
}
