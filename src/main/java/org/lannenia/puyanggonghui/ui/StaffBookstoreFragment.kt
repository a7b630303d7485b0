/*
 * Shows the staff bookstore screen: an auto-turning image banner and two groups of at most two
 * book items each, all filled by presenter callbacks. mInit attaches the presenter, wires the
 * clicks, binds the banner to homeBanner and only then sends the data requests. setBannerData
 * refills homeBanner in place, and updateTopGroup and updateBottomGroup rebuild their containers.
 * onClick sends the show-all buttons to the list screen and the item views to the detail screen,
 * reading what it needs from each view's tag.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseFragment
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.contract.StaffBookstoreContract
import org.lannenia.puyanggonghui.contract.StaffBookstorePresenter
import org.lannenia.puyanggonghui.model.Banner
import org.lannenia.puyanggonghui.model.BookStoreNews
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.ui.adapter.NetWorkImageHolderView
import org.lannenia.puyanggonghui.utils.ToastUtil

class StaffBookstoreFragment : BaseFragment(), View.OnClickListener, StaffBookstoreContract.View {

    /**
     * Created on first access, which is the attachView call in mInit.
     */
    private val mPresenter: StaffBookstorePresenter by lazy { StaffBookstorePresenter() }

    companion object {
        /**
         * The bundle may be null; it is stored as the fragment arguments unchanged.
         */
        fun newInstance(bundle: Bundle?): StaffBookstoreFragment {
            val fragment = StaffBookstoreFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * initBanner hands this same list instance to the banner, so it must be refilled in place;
     * assigning a new list would leave the banner bound to the old one.
     */
    var homeBanner = mutableListOf<String>()

    override fun dismissLoading() {
        dismiss()
    }

    override fun getContextViewId(): Int = R.layout.fragment_study_staff_book_store

    /**
     * The callbacks below all call requireView(), which throws once the view is gone, so the
     * presenter is detached before the view is torn down.
     */
    override fun onDestroyView() {
        mPresenter.detachView()
        super.onDestroyView()
    }

    override fun mInit(bundle: Bundle?) {
        // Must come before the requests below, since their results are delivered through this
        // view.
        mPresenter.attachView(this)
        requireView().findViewById<TextView>(R.id.ivShowAll1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ivShowAll2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvEbook).setOnClickListener { mPresenter.requestEbookUrl() }
        // The banner is bound before getHomeBanner so that setBannerData has a configured banner
        // to notify.
        initBanner()

        // 从服务器获取首页广告
        mPresenter.getHomeBanner(Constant.TYPE_BOOK_STORE)
        // 获取职工书屋列表
        mPresenter.requestStaffBookstoreList(1, 2, "0", "")
        // The two requests differ only in the third argument, "0" and "1", the same values onClick
        // checks in a button tag.
        mPresenter.requestStaffBookstoreList(1, 2, "1", "")
    }

    override fun onClick(view: View?) {
        val intent = Intent()
        // A missing tag becomes the string "null" through toString, which is not "0" and so takes
        // the second title.
        if (view == requireView().findViewById<TextView>(R.id.ivShowAll1) || view == requireView().findViewById<TextView>(R.id.ivShowAll2)) {
            val type = view?.tag.toString()
            intent.putExtra("typeId", type)
            if (type == "0") {
                intent.putExtra("title", "工会书屋")
            } else {
                intent.putExtra("title", "河洛书苑")
            }
            intent.setClass(act, BookStoreListActivity::class.java)
        } else {
            // Any other view that reaches here must be an item built in updateTopGroup or
            // updateBottomGroup, whose tag holds its BookStoreNews; a view without one makes this
            // cast throw.
            intent.putExtra("item", view?.tag as BookStoreNews)
            intent.setClass(act, BookStoreDetailActivity::class.java)
        }
        act.startNewActivity(intent)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The host must be a StudyActivity. Right views are cleared first so the search button is
        // not added again each time the fragment becomes visible.
        if (isSupportVisible) {
            (act as StudyActivity).topbar?.removeAllRightViews()
            (act as StudyActivity).topbar?.setTitle("职工书屋")
            (act as StudyActivity).topbar?.addRightTextButton("查找书籍", 0)
                ?.setOnClickListener { act.startNewActivity(BookStoreSearchActivity::class.java) }
        }
    }

    override fun setBannerData(type: String, datas: MutableList<Banner>) {

        homeBanner.clear()
        // Each Banner contributes only its banner field, in the order received.
        homeBanner.addAll(datas.map {
            it.banner
        })
        // Loops only with two or more images; with one image or none, looping is turned off after
        // initBanner turned it on.
        requireView().findViewById<ConvenientBanner>(R.id.convenientBanner).setCanLoop(homeBanner.size > 1)

        requireView().findViewById<ConvenientBanner>(R.id.convenientBanner).notifyDataSetChanged()
    }

    override fun updateEbookUrl(data: String) {
        // The URL and title go through App.putArgs, not intent extras, and must be set before
        // BrowserActivity starts.
        App.putArgs("url", data)
        App.putArgs("title", "电子书屋")
        act.startNewActivity(BrowserActivity::class.java)
    }

    override fun updateEbookUrlError() {
        ToastUtil.showShort("电子书屋暂未开放")
    }

    override fun showLoading() {
        show()
    }

    override fun updateBottomGroup(data: CommonList<BookStoreNews>) {
        // Old items are removed first, so repeated callbacks replace the group instead of
        // appending. At most two rows are shown. Each one is 100dp tall with a 10dp top margin,
        // and only the first entry of a comma-separated img is loaded, so "a.jpg,b.jpg" loads
        // "a.jpg". A null or empty img loads nothing, and null text fields are shown as "null".
        requireView().findViewById<LinearLayout>(R.id.layGroup2).removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(act, 100)
        )
        layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(act, 10), 0, 0)
        data.rows.take(2).forEach {
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.adapter_staff_book_item, null)
            view.tag = it
            if (!TextUtils.isEmpty(it.img)) {
                var img = it.img!!
                if (img.contains(",")) {
                    img = img.split(",")[0]
                }
                App.loadImageWithGlide(img, view.findViewById<ImageView>(R.id.ivThumb))
            }
            view.setOnClickListener(this)
            view.findViewById<TextView>(R.id.tvBook).text = it.study.toString()
            view.findViewById<TextView>(R.id.tvCD).text = it.assistant.toString()
            view.findViewById<TextView>(R.id.tvNews).text = it.site.toString()
            requireView().findViewById<LinearLayout>(R.id.layGroup2).addView(view, layoutParams)
        }
    }

    override fun updateTopGroup(data: CommonList<BookStoreNews>) {
        // Builds the items the same way as updateBottomGroup, but into layGroup1.
        requireView().findViewById<LinearLayout>(R.id.layGroup1).removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(act, 100)
        )
        layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(act, 10), 0, 0)
        data.rows.take(2).forEach {
            // Inflated without a parent, so the size and margin come from layoutParams at addView.
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.adapter_staff_book_item, null)
            view.tag = it
            if (!TextUtils.isEmpty(it.img)) {
                var img = it.img!!
                if (img.contains(",")) {
                    img = img.split(",")[0]
                }
                App.loadImageWithGlide(img, view.findViewById<ImageView>(R.id.ivThumb))
            }
            view.setOnClickListener(this)
            view.findViewById<TextView>(R.id.tvBook).text = it.study.toString()
            view.findViewById<TextView>(R.id.tvCD).text = it.assistant.toString()
            view.findViewById<TextView>(R.id.tvNews).text = it.site.toString()
            requireView().findViewById<LinearLayout>(R.id.layGroup1).addView(view, layoutParams)
        }
    }

    /**
     * The pages advance every 5000 ms, and the empty item listener makes taps on the banner do
     * nothing.
     */
    private fun initBanner() {
        requireView().findViewById<ConvenientBanner>(R.id.convenientBanner)
            .setPages(object : CBViewHolderCreator {
                override fun getLayoutId(): Int = R.layout.layout_title_banner_item

                override fun createHolder(itemView: View?): Holder<Any> =
                    NetWorkImageHolderView(itemView)
            }, homeBanner)
        requireView().findViewById<ConvenientBanner>(R.id.convenientBanner)
            .setPageIndicator(
                intArrayOf(
                    R.drawable.banner_indicator_white,
                    R.drawable.banner_indicator_gray
                )
            )
        requireView().findViewById<ConvenientBanner>(R.id.convenientBanner).setCanLoop(true)
        requireView().findViewById<ConvenientBanner>(R.id.convenientBanner).startTurning(5000)
        requireView().findViewById<ConvenientBanner>(R.id.convenientBanner).setOnItemClickListener { }
    }

}
