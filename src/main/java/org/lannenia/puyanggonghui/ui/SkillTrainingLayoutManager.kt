/*
 * Gives the skill-training list a vertical linear layout whose default item params fill the width
 * and wrap the height, so item views added without their own params span the list.
 */
package org.lannenia.puyanggonghui.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.lannenia.puyanggonghui.base.BaseActivity

class SkillTrainingLayoutManager(activity: BaseActivity) : LinearLayoutManager(activity) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

}
