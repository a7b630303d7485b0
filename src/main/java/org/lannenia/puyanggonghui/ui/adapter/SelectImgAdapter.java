/*
 * Backs an image picker grid whose list holds image paths plus a trailing empty string that is
 * drawn as the add tile. Tapping that tile opens the Album picker. The picked paths are compressed
 * by Luban on the io scheduler, the results are inserted in front of the tile, and
 * refreshViewByChange then trims the list to maxSelectCount or adds the tile back. getImageList
 * returns only the real paths.
 */
package org.lannenia.puyanggonghui.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.utils.CallUtils;
import org.lannenia.puyanggonghui.utils.ToastUtil;
import org.lannenia.puyanggonghui.view.RCLayout.RCImageView;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

/**
 * 选择图片适配器
 */
public class SelectImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Read on every bind, so changing it affects rows bound afterwards.
     */
    private boolean isCircle = false;
    /**
     * 占位图id  0。不设置占位图
     */
    private int resId = 0;
    /**
     * 点击事件
     */
    private View.OnClickListener listener;
    /**
     * 选择图片最大数目
     */
    int maxSelectCount = 3;

    /**
     * 初始化设置
     */
    public void init() {

    }

    /**
     * Does not refresh the list by itself; the new limit applies on the next refreshViewByChange
     * or picker launch.
     */
    public void setMaxSelectCount(int maxCount) {
        this.maxSelectCount = maxCount;
    }

    /**
     * Appends the empty add-tile entry to the caller's own list, so that list must be mutable and
     * the grid starts with the tile.
     */
    public SelectImgAdapter(@NonNull List<String> data) {
        super(R.layout.adapter_select_image_item, data);
        init();
        data.add("");
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RCImageView ivImage = helper.getView(R.id.ivImage);
        // Both branches are set because recycled views keep the previous row's shape.
        if (isCircle) {
            ivImage.setRoundAsCircle(true);
        } else {
            ivImage.setRoundAsCircle(false);
        }
        // An empty entry is the add tile, which has no delete button.
        if (TextUtils.isEmpty(item)) {
            ivImage.setImageResource(R.drawable.gcy_img_lease_share_publish_add_pic);
            helper.setVisible(R.id.ivDelete, false);
        } else {
            // A resId of 0 means no placeholder, so the overload without one is used.
            if (resId == 0) {
                App.loadImageWithGlide(item, ivImage);
            } else {
                App.loadImageWithGlide(item, ivImage, resId);
            }
            helper.setVisible(R.id.ivDelete, true);
        }
        // A custom listener replaces the default behavior, so tapping the add tile then no longer
        // opens the picker.
        if (null == listener) {
            helper.itemView.setOnClickListener(view -> {
                if (TextUtils.isEmpty(item)) {
                    selectPhoto();
                }
            });
        } else {
            helper.itemView.setOnClickListener(listener);
        }
        // Reads the adapter position at click time, not at bind time, because earlier removals
        // shift rows.
        helper.getView(R.id.ivDelete).setOnClickListener(view -> {
            getData().remove(helper.getAdapterPosition());
            refreshViewByChange();
        });
    }

    /**
     * 刷新视图
     */
    public void refreshViewByChange() {
        // Example with max 3: the list [a,b,c,""] has size 4, so index 3 is dropped, leaving
        // [a,b,c] with no tile. Deleting c gives [a,b], size 2, and since the last entry b is
        // non-empty a tile is added, giving [a,b,""].
        if (getData().size() < maxSelectCount) {
            if (!TextUtils.isEmpty(getData().get(getData().size() - 1))) {
                getData().add("");
            }
        } else {
            if (getData().size() > maxSelectCount) {
                for (int i = getData().size() - 1; i >= maxSelectCount; i--) {
                    getData().remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 图片压缩
     */
    private void compressImages(List<String> imageList) {
        // The map runs on the io scheduler because it is the subscribeOn nearest the source.
        // Luban's get() compresses synchronously inside it, and results are delivered on the main
        // thread.
        Observable
                .just(imageList).map(new Function<List<String>, List<File>>() {
            @Override
            public List<File> apply(List<String> strings) throws Exception {
                // ignoreBy(800) leaves files under 800 KB uncompressed. Paths the filter rejects,
                // either empty or ending in .gif, are also not compressed.
                return Luban.with(App.context).ignoreBy(800).setTargetDir(CallUtils.getImagePath())
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String s) {
                                if (!TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif")) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }).load(strings).get();
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
        }).subscribe(new Observer<List<File>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<File> files) {
                // Each new path goes in at size-1, just before the trailing tile, and paths
                // already in the list are skipped.
                if (files.size() > 0) {
                    for (int i = 0; i < files.size(); i++) {
                        if (!getData().contains(files.get(i).getAbsolutePath()))
                            getData().add(getData().size() - 1, files.get(i).getAbsolutePath());
                    }
                    //刷新视图
                    refreshViewByChange();
                } else {
                    ToastUtil.showShort("选择图片失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort("选择图片失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 选择图片
     */
    private void selectPhoto() {
        // The filter marks GIFs and afterFilterVisibility(false) hides them. The selectable count
        // is max minus size-1, since one entry is the tile; for example, max 3 with [a,""] allows
        // 2.
        Album.image(mContext)
                .multipleChoice()
                .filterMimeType(attributes -> attributes.contains("image/gif"))
                .afterFilterVisibility(false)
                .camera(true)
                .columnCount(4)
                .selectCount(maxSelectCount - (getData().size() - 1))
                .onResult(result -> {
                    List<String> photoList = new ArrayList<>();
                    for (int index = 0; index < result.size(); ++index) {
                        photoList.add(result.get(index).getPath());
                    }
                    compressImages(photoList);
                })
                .start();
    }




    /**
     * Builds a new list that leaves out the empty tile entry.
     */
    public List<String> getImageList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (!TextUtils.isEmpty(getData().get(i))) {
                list.add(getData().get(i));
            }
        }
        return list;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

}
