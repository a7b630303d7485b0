// Stand-in for ConvenientBanner 2.1.x: names the page layout and wraps an inflated page in a Holder.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder<?> createHolder(View itemView);

    int getLayoutId();
}
