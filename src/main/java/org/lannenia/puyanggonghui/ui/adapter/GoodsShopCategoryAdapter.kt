/*
 * Shows shop categories, each with a title and a QMUIFloatLayout of its child categories, built in
 * code as fixed-size TextViews. Clicks go through the adapter's child-click mechanism: the title
 * id and each generated child id are registered on the holder. Each child view carries its
 * ShopCategory as its tag for the click handler to read.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.ShopCategory

class GoodsShopCategoryAdapter(data: MutableList<ShopCategory>, layoutResId: Int) :
    BaseQuickAdapter<ShopCategory, BaseViewHolder>(layoutResId, data) {


    override fun convert(holder: BaseViewHolder, item: ShopCategory) {
        holder.setText(R.id.tvTitle, item.name)
        holder.addOnClickListener(R.id.tvTitle)
        val layout = holder.getView<QMUIFloatLayout>(R.id.fl)
        val list = item.children
        // A category with no children clears the float layout, so a recycled row shows no stale
        // entries.
        if (list != null && list.isNotEmpty()) {
            addItemToFloatLayout(holder, layout, list)
        } else {
            layout.removeAllViews()
        }
    }

    private fun addItemToFloatLayout(
        holder: BaseViewHolder,
        layout: QMUIFloatLayout,
        list: List<ShopCategory>
    ) {
        // Rows are rebuilt on each bind; this clear keeps recycled holders from gaining extra
        // children.
        layout.removeAllViews()
        for (category: ShopCategory in list) {
            // A fresh unique id lets the holder locate this view when registering it for child
            // clicks.
            val id = QMUIViewHelper.generateViewId()
            val view = TextView(mContext)
            view.setId(id);
            // Each chip is 146 by 36 dp; a 10 dp left padding and vertical centering give
            // left-aligned text.
            val params: ViewGroup.LayoutParams =
                ViewGroup.LayoutParams(
                    QMUIDisplayHelper.dp2px(mContext, 146),
                    QMUIDisplayHelper.dp2px(mContext, 36)

                )
            view.setBackgroundResource(R.drawable.public_gray_corners_5)
            view.tag = category
            view.text = category.name
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            view.gravity=Gravity.CENTER_VERTICAL
            view.setPadding(QMUIDisplayHelper.dp2px(mContext, 10), 0, 0, 0);
            view.setTextColor(mContext.resources.getColor(R.color.public_color_3E3E3E))
            layout.addView(view, params)
            // Registered after addView because the holder looks up the view by id, and the view
            // can only be found once it is in the row.
            holder.addOnClickListener(id)
        }
    }
}
