/*
 * Callback that receives the clicked view and its item position.
 */
package org.lannenia.puyanggonghui.ui.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
