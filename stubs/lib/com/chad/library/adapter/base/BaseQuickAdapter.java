// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a RecyclerView adapter that inflates one layout per row and
// lets the subclass fill it in convert(), with item and child clicks, an empty view and a load-more footer.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int EMPTY_ROW = 0x555;
    private static final int LOAD_MORE_ROW = 0x222;
    private static final int IDLE = 0, LOADING = 1, FAILED = 2, ENDED = 3;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private final int layoutResId;
    private List<T> data;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener childClickListener;
    private FrameLayout emptyLayout;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private int loadMoreState = IDLE;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Fills one data row. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Shows a new list (kept by reference, not copied) and lets load-more start again. */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        loadMoreState = IDLE;
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    void childClicked(View view, int position) {
        if (childClickListener != null) childClickListener.onItemChildClick(this, view, position);
    }

    /** Inflates the layout into the bound RecyclerView; it is the only row while the list is empty. */
    public void setEmptyView(int layoutResId) {
        if (recyclerView == null) throw new IllegalStateException("call bindToRecyclerView before setEmptyView");
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (emptyLayout == null) emptyLayout = new FrameLayout(recyclerView.getContext());
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width,
                lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
        emptyLayout.removeAllViews();
        emptyLayout.addView(view);
        notifyDataSetChanged();
    }

    /** The frame holding the empty view, or null before setEmptyView. */
    public View getEmptyView() {
        return emptyLayout;
    }

    /** Adds a footer row to a non-empty list; when the footer is shown the listener is asked for the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loadMoreState = IDLE;
        if (this.recyclerView == null) bindToRecyclerView(recyclerView);
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    /** The page has arrived; the footer may ask for the next one. */
    public void loadMoreComplete() {
        setLoadMoreState(IDLE);
    }

    /** No more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        setLoadMoreState(ENDED);
    }

    /** The page failed: the footer offers a retry on tap. */
    public void loadMoreFail() {
        setLoadMoreState(FAILED);
    }

    private void setLoadMoreState(int state) {
        loadMoreState = state;
        if (hasLoadMoreRow()) notifyItemChanged(getItemCount() - 1);
    }

    private boolean hasLoadMoreRow() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty();
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && emptyLayout != null;
    }

    /** View type of a data row (one type unless a subclass has several). */
    int rowType(int position) {
        return 0;
    }

    /** Layout of a data row of this view type. */
    int rowLayout(int viewType) {
        return layoutResId;
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) return 1;
        return data.size() + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) return EMPTY_ROW;
        if (position == data.size()) return LOAD_MORE_ROW;
        return rowType(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view;
        if (viewType == EMPTY_ROW) {
            if (emptyLayout.getParent() != null) ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            view = emptyLayout;
        } else if (viewType == LOAD_MORE_ROW) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        } else {
            view = mLayoutInflater.inflate(rowLayout(viewType), parent, false);
        }
        // Every holder the app uses is a plain BaseViewHolder.
        K holder = (K) new BaseViewHolder(view);
        holder.setOwner(this);
        if (viewType == LOAD_MORE_ROW) {
            view.setOnClickListener(v -> {
                if (loadMoreState == FAILED) setLoadMoreState(IDLE);
            });
        } else if (viewType != EMPTY_ROW) {
            view.setOnClickListener(v -> {
                int position = holder.getLayoutPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_ROW) return;
        if (viewType == LOAD_MORE_ROW) {
            if (loadMoreState == IDLE) {
                loadMoreState = LOADING;
                new Handler(Looper.getMainLooper()).post(loadMoreListener::onLoadMoreRequested);
            }
            ((TextView) holder.itemView).setText(loadMoreState == LOADING ? "加载中…"
                    : loadMoreState == FAILED ? "加载失败，点击重试" : "没有更多了");
            return;
        }
        convert(holder, data.get(position));
    }
}
