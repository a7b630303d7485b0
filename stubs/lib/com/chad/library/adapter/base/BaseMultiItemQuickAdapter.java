// Stand-in for BaseRecyclerViewAdapterHelper 2.x: an adapter whose rows take their layout from the item's type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int rowType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    int rowLayout(int viewType) {
        int layout = layouts.get(viewType, 0);
        // An item type with no added layout throws IllegalStateException here; the library instead
        // looks up a not-found layout id and fails only when inflating it.
        if (layout == 0) throw new IllegalStateException("no layout added for item type " + viewType);
        return layout;
    }
}
