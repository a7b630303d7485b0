/*
 * Callback that receives only the id of a clicked child view.
 */
package org.lannenia.puyanggonghui.ui.listener;

public interface OnItemChildClickListener {
    void onItemChildClick(int id);
}
