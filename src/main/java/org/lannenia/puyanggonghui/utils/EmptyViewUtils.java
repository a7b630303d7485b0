/*
 * Drives one shared empty-state layout by switching the visibility of its children, which are
 * found by id: a loading spinner (pb_empty_loading), a picture-and-text block
 * (layEmptyPicAndText), a tip block (layEmptyTip), and the picture and message inside them. Every
 * show method makes the container visible and then picks which children appear, so the state is
 * whatever the last call set. refreshEmptyView maps the TYPE_ status codes onto these methods.
 * getEmptyViewLayoutId names the layout that is expected to carry all of these ids.
 */
package org.lannenia.puyanggonghui.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.lannenia.puyanggonghui.R;

public class EmptyViewUtils {

    /**
     * These status codes are read by refreshEmptyView; any value other than 1 to 4, TYPE_HIDE
     * included, hides the container.
     */
    public static final int TYPE_HIDE = 0; // 不显示
    public static final int TYPE_LOADING = 1; // 正在加载中
    public static final int TYPE_NO_DATA = 2; // 没有数据
    public static final int TYPE_ERROR_NET = 3; // 网络错误
    public static final int TYPE_ERROR_OTHER = 4; // 其他错误

    /**
     * 显示没有数据可展示的界面
     */
    public static void showNoDataEmpty(ViewGroup vg) {
        // An empty message and a resId of 0 make showCustomEmpty fall back to the default no-data
        // picture and the "暂无数据" text, with the tip block hidden.
        showCustomEmpty(vg, "", 0);
    }


    public static void showNoDataEmpty(View vg, String message) {
        // The picture is looked up before showCustomEmpty runs its null check, so vg must be
        // non-null here.
        ImageView ivEmptyPic = vg.findViewById(R.id.iv_empty_pic);
        showCustomEmpty(vg, message, 0);
        // This must run after showCustomEmpty, which always makes the picture visible; hiding it
        // afterwards leaves only the message on screen.
        ivEmptyPic.setVisibility(View.GONE);
    }


    public static void showOtherErrorEmpty(ViewGroup vg) {
        if (vg == null) {
            return;
        }
        vg.setVisibility(View.VISIBLE);
        vg.findViewById(R.id.pb_empty_loading).setVisibility(View.GONE);
        vg.findViewById(R.id.layEmptyPicAndText).setVisibility(View.VISIBLE);
        // The error screens show the tip block, while showCustomEmpty hides it, so the tip appears
        // only in the two error states.
        vg.findViewById(R.id.layEmptyTip).setVisibility(View.VISIBLE);
        // 显示图片
        ImageView ivEmptyPic = vg.findViewById(R.id.iv_empty_pic);
        ivEmptyPic.setVisibility(View.VISIBLE);
        ivEmptyPic.setImageResource(R.drawable.public_img_empty_error_other);
        // 显示文字
        TextView tvEmptyMessage = vg.findViewById(R.id.tv_empty_message);
        tvEmptyMessage.setText("加载失败，请稍后重试");
    }

    public static void showNetErrorEmpty(ViewGroup vg) {
        if (vg == null) {
            return;
        }
        vg.setVisibility(View.VISIBLE);
        vg.findViewById(R.id.pb_empty_loading).setVisibility(View.GONE);
        vg.findViewById(R.id.layEmptyPicAndText).setVisibility(View.VISIBLE);
        vg.findViewById(R.id.layEmptyTip).setVisibility(View.VISIBLE);
        // 显示图片
        ImageView ivEmptyPic = vg.findViewById(R.id.iv_empty_pic);
        ivEmptyPic.setVisibility(View.VISIBLE);
        ivEmptyPic.setImageResource(R.drawable.public_img_empty_error_network);
        // 显示文字
        TextView tvEmptyMessage = vg.findViewById(R.id.tv_empty_message);
        tvEmptyMessage.setText("无网络，请检测网络设置后重试");
    }

    public static void showLoading(ViewGroup vg) {
        if (vg == null) {
            return;
        }
        vg.setVisibility(View.VISIBLE);
        vg.findViewById(R.id.pb_empty_loading).setVisibility(View.VISIBLE);
        // Only the picture-and-text block is hidden, which leaves the spinner alone in view;
        // layEmptyTip is not touched.
        vg.findViewById(R.id.layEmptyPicAndText).setVisibility(View.GONE);
    }

    public static void hideEmptyView(ViewGroup vg) {
        if (vg == null) {
            return;
        }
        vg.setVisibility(View.GONE);
    }


    public static void refreshEmptyView(View layEmpty, int viewStatus) {
        // A null view, or one that is not a ViewGroup, is ignored. For example, viewStatus 3 goes
        // to showNetErrorEmpty, while 0 or any unlisted value falls through to hideEmptyView.
        if (layEmpty != null && layEmpty instanceof ViewGroup) {
            ViewGroup emptyLayout = (ViewGroup) layEmpty;
            if (viewStatus == TYPE_LOADING) {
                showLoading(emptyLayout);
            } else if (viewStatus == TYPE_NO_DATA) {
                showNoDataEmpty(emptyLayout);
            } else if (viewStatus == TYPE_ERROR_NET) {
                showNetErrorEmpty(emptyLayout);
            } else if (viewStatus == TYPE_ERROR_OTHER) {
                showOtherErrorEmpty(emptyLayout);
            } else {
                hideEmptyView(emptyLayout);
            }
        }
    }

    /**
     * This method takes any View rather than a ViewGroup and returns early only on null; every
     * child is still looked up by id.
     */
    public static void showCustomEmpty(View layEmpty, String message, int resId) {
        if (layEmpty == null) {
            return;
        }
        layEmpty.setVisibility(View.VISIBLE);
        layEmpty.findViewById(R.id.pb_empty_loading).setVisibility(View.GONE);
        layEmpty.findViewById(R.id.layEmptyPicAndText).setVisibility(View.VISIBLE);
        layEmpty.findViewById(R.id.layEmptyTip).setVisibility(View.GONE);
        // 显示图片
        ImageView ivEmptyPic = layEmpty.findViewById(R.id.iv_empty_pic);
        ivEmptyPic.setVisibility(View.VISIBLE);
        // A resId of 0 means no custom picture was given, so the default no-data drawable is used.
        if (resId != 0) {
            ivEmptyPic.setImageResource(resId);
        } else {
            ivEmptyPic.setImageResource(R.drawable.public_img_empty_no_data);
        }
        // 显示文字
        TextView tvEmptyMessage = layEmpty.findViewById(R.id.tv_empty_message);
        // Both null and "" count as empty, so either one gives the default text.
        if (!TextUtils.isEmpty(message)) {
            tvEmptyMessage.setText(message);
        } else {
            // 设置默认文案
            tvEmptyMessage.setText("暂无数据");
        }
    }

    public static int getEmptyViewLayoutId(){
        // A layout inflated or included from this id supplies the child ids that every method here
        // looks up.
        return R.layout.public_include_list_empty_view;
    }

}
