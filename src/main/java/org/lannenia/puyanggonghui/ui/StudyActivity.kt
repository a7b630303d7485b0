/*
 * Hosts five fragments in one container, with a tab bar built to match. tabs pairs each title with
 * its fragment, and loadMultipleRootFragment loads them all with current shown. Each tab button
 * calls showTab, which swaps the visible fragment and colours the chosen title. current holds the
 * shown index between calls.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import me.yokeyword.fragmentation.SupportFragment
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity

/**
 * The study screen: tabs of the staff bookstore, skill training and the videos. The tabs set the
 * top bar's title and right buttons; the hub's key "training" opens it on skill training.
 */
class StudyActivity : BaseActivity() {

    /**
     * Lazy, so the fragments are created once, on first use in mInit; the list's indexes are the
     * tab indexes showTab takes.
     */
    private val tabs: List<Pair<String, SupportFragment>> by lazy {
        listOf(
            "职工书屋" to StaffBookstoreFragment.newInstance(null),
            "技能培训" to SkillTrainingFragment.newInstance(null),
            "技能视频" to VideoFragment.newInstance(1),
            "视频下载" to VideoFragment.newInstance(2),
            "我的收藏" to VideoFragment.newInstance(0)
        )
    }
    private var current = 0

    override fun getContextViewId(): Int = R.layout.activity_study

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().addLeftImageButton(R.drawable.public_titlebar_icon_back_black, 0) { onBackPressed() }
        // Example: the hub's "training" key gives 1, skill training; "bookstore" or no key gives
        // 0, the bookstore.
        current = if (intent.getStringExtra("key") == "training") 1 else 0
        loadMultipleRootFragment(R.id.studyContainer, current, *tabs.map { it.second }.toTypedArray())
        val tabBar = findViewById<LinearLayout>(R.id.tabBar)
        tabs.forEachIndexed { index, tab ->
            val button = TextView(this)
            button.text = tab.first
            button.gravity = Gravity.CENTER
            button.setOnClickListener { showTab(index) }
            // Width 0 with weight 1 shares the bar's width equally among the five buttons.
            tabBar.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // Called with index equal to current, so it only colours the titles;
        // loadMultipleRootFragment has already shown that fragment.
        showTab(current)
    }

    fun showTab(index: Int) {
        // An equal index is skipped so the fragment just shown is not hidden.
        if (index != current) showHideFragment(tabs[index].second, tabs[current].second)
        current = index
        val tabBar = findViewById<LinearLayout>(R.id.tabBar)
        // Recolours every button: the chosen one gets the accent colour, the rest grey.
        for (i in 0 until tabBar.childCount) {
            val color = if (i == index) R.color.colorAccent else R.color.public_color_999999
            (tabBar.getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(this, color))
        }
    }
}
