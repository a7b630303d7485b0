// Stand-in for ConvenientBanner 2.1.x: a ViewPager2 of pages built by a CBViewHolderCreator, with dot
// indicators, timed turning and page taps.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.Collections;
import java.util.List;

public class ConvenientBanner extends RelativeLayout {
    private final ViewPager2 pager;
    private final LinearLayout dots;
    private final PageAdapter adapter = new PageAdapter();
    private CBViewHolderCreator creator;
    private List<?> pages = Collections.emptyList();
    private int[] dotIcons;
    private boolean canLoop = true;
    private long interval;
    private OnItemClickListener itemClickListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                int next = pager.getCurrentItem() + 1;
                if (next < count || canLoop) pager.setCurrentItem(next % count);
            }
            postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsParams.addRule(CENTER_HORIZONTAL);
        dotsParams.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(dots, dotsParams);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    /** The list is kept by reference: change it in place, then call notifyDataSetChanged. */
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<?> data) {
        this.creator = creator;
        this.pages = data;
        notifyDataSetChanged();
        return this;
    }

    /** icons[0] marks the other pages, icons[1] the current one. */
    public ConvenientBanner setPageIndicator(int[] icons) {
        dotIcons = icons;
        showDots();
        return this;
    }

    /** Whether timed turning goes from the last page back to the first. */
    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Moves to the next page every intervalMillis. */
    public ConvenientBanner startTurning(long intervalMillis) {
        // Unlike the library, a touch on the banner does not pause the turning here.
        removeCallbacks(turn);
        interval = intervalMillis;
        postDelayed(turn, intervalMillis);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        showDots();
    }

    private void showDots() {
        dots.removeAllViews();
        if (dotIcons == null || dotIcons.length < 2 || pages.size() < 2) return;
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, 0, pad, 0);
            dot.setImageResource(dotIcons[i == pager.getCurrentItem() ? 1 : 0]);
            dots.addView(dot);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder<Object>> {
        @Override
        @SuppressWarnings("unchecked")
        public Holder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            // ViewPager2 wants every page to fill it.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Holder<Object> holder = (Holder<Object>) creator.createHolder(view);
            view.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder<Object> holder, int position) {
            holder.updateUI(pages.get(position));
        }

        @Override
        public int getItemCount() {
            return creator == null ? 0 : pages.size();
        }
    }
}
