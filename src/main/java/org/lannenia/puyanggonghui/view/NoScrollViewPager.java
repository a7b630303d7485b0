/*
 * A ViewPager whose swipe paging stays off until setScroll(true). While the flag is false, it
 * neither intercepts touches, leaving them to child views, nor pages on touches that reach it.
 */
package org.lannenia.puyanggonghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NoScrollViewPager extends ViewPager {
    private boolean isScroll = false; //是否可以滑动，默认不可以滑动

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //不可滑动时不拦截，事件继续往下传递给子View
        if (isScroll) return super.onInterceptTouchEvent(event);
        // Returning false leaves gestures with the children, so taps inside pages still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //不可滑动时直接消费事件，不交给ViewPager处理
        if (isScroll) return super.onTouchEvent(event);
        // Consumes the touch without passing it to ViewPager, so no drag starts.
        return true;
    }

    /**
     * 设置是否可以滑动
     *
     * @param scroll true：可以滑动  false：不可以滑动
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
