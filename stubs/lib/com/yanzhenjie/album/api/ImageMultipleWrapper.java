// Stand-in for Album: lists the images of the device's media store in a grid dialog; "OK" hands the checked ones to the result action.
package com.yanzhenjie.album.api;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Filter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Album, which opens its own screen of image thumbnails, this stub offers a dialog whose
 * cells show only the file names.
 */
public final class ImageMultipleWrapper {
    private final Context mContext;
    private Filter<String> mMimeTypeFilter;
    private boolean mFilterVisibility = true;
    private boolean mHasCamera;
    private int mColumnCount = 2;
    private int mLimitCount = Integer.MAX_VALUE;
    private Action<ArrayList<AlbumFile>> mResult;

    public ImageMultipleWrapper(Context context) {
        mContext = context;
    }

    public ImageMultipleWrapper filterMimeType(Filter<String> filter) {
        mMimeTypeFilter = filter;
        return this;
    }

    /** Whether filtered-out images are still listed (greyed, not choosable) or left out. */
    public ImageMultipleWrapper afterFilterVisibility(boolean visibility) {
        mFilterVisibility = visibility;
        return this;
    }

    /** Kept for the caller; a camera is a device, so no camera cell is offered here. */
    public ImageMultipleWrapper camera(boolean hasCamera) {
        mHasCamera = hasCamera;
        return this;
    }

    public ImageMultipleWrapper columnCount(int count) {
        mColumnCount = count;
        return this;
    }

    public ImageMultipleWrapper selectCount(int count) {
        mLimitCount = count;
        return this;
    }

    public ImageMultipleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        mResult = result;
        return this;
    }

    public void start() {
        List<AlbumFile> files = new ArrayList<>();
        List<Boolean> disabled = new ArrayList<>();
        for (AlbumFile file : queryImages()) {
            // An image whose MIME type is null is never blocked, because the filter is not asked
            // about it.
            boolean blocked = mMimeTypeFilter != null && file.getMimeType() != null && mMimeTypeFilter.filter(file.getMimeType());
            if (blocked && !mFilterVisibility) continue;
            files.add(file);
            disabled.add(blocked);
        }
        GridView grid = new GridView(mContext);
        grid.setNumColumns(Math.max(1, mColumnCount));
        grid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                String path = files.get(position).getPath();
                // A path of null shows as an empty cell, not a thumbnail.
                cell.setText(path == null ? "" : new File(path).getName());
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight(200);
                cell.setTextColor(disabled.get(position) ? Color.LTGRAY : Color.BLACK);
                cell.setBackgroundColor(grid.isItemChecked(position) ? 0xFF9ED0FF : Color.TRANSPARENT);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped item is unchecked again if it is blocked or if it takes the count over
            // the limit. For example, with selectCount(3), a fourth tap makes the count 4, which
            // is more than 3, so that item is unchecked.
            if (disabled.get(position) || grid.getCheckedItemCount() > mLimitCount) {
                grid.setItemChecked(position, false);
            }
            // The grid redraws so that the highlight follows the checked state.
            adapter.notifyDataSetChanged();
        });
        new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setView(grid)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    ArrayList<AlbumFile> checked = new ArrayList<>();
                    for (int i = 0; i < files.size(); i++) {
                        if (grid.isItemChecked(i)) checked.add(files.get(i));
                    }
                    if (mResult != null) mResult.onAction(checked);
                })
                .show();
    }

    /** Newest first. Empty when the store cannot be read (no permission, no provider). */
    private List<AlbumFile> queryImages() {
        List<AlbumFile> files = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        // Images are read at once, on the calling thread.
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                AlbumFile file = new AlbumFile();
                file.setPath(cursor.getString(0));
                file.setMimeType(cursor.getString(1));
                files.add(file);
            }
        } catch (RuntimeException e) {
            // A store we may not read yields no images.
        }
        return files;
    }
}
