/*
 * Builds the union services hub from the groups the presenter delivers. mInit attaches the
 * fragment to ServicePresenter, shows the loading indicator and asks for the services. The
 * presenter answers through refresh or error. refresh turns each group into an inflated section
 * with a title and a grid of icons. A click on an icon looks up its key first in screens and then
 * in flutterRoutes, and a key found in neither map leaves the click doing nothing.
 */
package org.lannenia.puyanggonghui.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseFragment
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.contract.ServiceContract
import org.lannenia.puyanggonghui.contract.ServicePresenter
import org.lannenia.puyanggonghui.model.ServiceGroup
import org.lannenia.puyanggonghui.utils.PageRouter
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * The union services hub: the groups of service icons the server lists; an icon opens the
 * screen its key names.
 */
class ServiceFragment : BaseFragment(), ServiceContract.View {

    /**
     * Keys are matched exactly as the server sends them; "bookstore" and "training" share
     * StudyActivity, which reads the "key" extra to choose the tab it opens on.
     */
    companion object {
        /** The screen each service key opens. */
        val screens: Map<String, Class<out Activity>> = mapOf(
            "feedback" to FeedBackActivity::class.java,
            "member" to MemberActivity::class.java,
            "news" to ZhiGongNewsActivity::class.java,
            "activity" to ZhiGongActiveActivity::class.java,
            "culture" to ZhiGongWenHuaActivity::class.java,
            "legal" to FalvActivity::class.java,
            "county" to GongHuiXuanZeActivity::class.java,
            "join" to JoinUnionActivity::class.java,
            "innovation" to ChuangXinGongZuoShiActivity::class.java,
            "laomo" to LaoMoActivity::class.java,
            "welfare" to WelfareActivity::class.java,
            "volunteer" to ZhiYuanDuiActivity::class.java,
            "waixie" to WaiXieActivity::class.java,
            "circle" to ZhiGongQuanActivity::class.java,
            "promotion" to OnlinePromotionActivity::class.java,
            "live" to io.agora.vlive.ui.live.RoomListActivity::class.java,
            "bookstore" to StudyActivity::class.java,
            "training" to StudyActivity::class.java,
            "questions" to QuestionActivity::class.java,
            "entrepreneurship" to JiqYeActivity::class.java,
            "station" to StationActivity::class.java,
        )

        /** The Flutter page each service key opens. */
        val flutterRoutes: Map<String, String> = mapOf(
            "running" to Constant.RUNNING_URL,
        )
    }

    /**
     * Created on first use in mInit, so attachView runs before getService.
     */
    private val mPresenter: ServicePresenter by lazy { ServicePresenter() }

    override fun getContextViewId(): Int = R.layout.fragment_service

    override fun mInit(savedInstanceState: Bundle?) {
        // topbar is nullable here, so the bar is styled only when it exists.
        topbar?.let { TopBarHelper(it).bgColor(R.color.colorAccent).setTitle("工会服务", R.color.white) }
        // The view has to be attached before getService so the presenter can call refresh, error
        // and the loading hooks back on it.
        mPresenter.attachView(this)
        showLoading()
        mPresenter.getService()
    }

    override fun refresh(data: List<ServiceGroup>) {
        val groups = findViewById<LinearLayout>(R.id.layGroups)
        // Clears earlier sections so a repeated refresh replaces the groups instead of stacking
        // them.
        groups.removeAllViews()
        val inflater = LayoutInflater.from(getAct())
        for (group in data) {
            // Inflating with the parent but attachToRoot false gives the view the parent's layout
            // params without adding it; addView below adds it once it is filled.
            val groupView = inflater.inflate(R.layout.item_service_group, groups, false)
            groupView.findViewById<TextView>(R.id.tvGroupName).text = group.name
            val grid = groupView.findViewById<GridLayout>(R.id.gridItems)
            for (item in group.items) {
                val itemView = inflater.inflate(R.layout.item_service_icon, grid, false)
                itemView.findViewById<TextView>(R.id.tvName).text = item.name
                App.loadImageWithGlide(item.icon, itemView.findViewById<ImageView>(R.id.ivIcon))
                // A key in screens opens that Activity with the key as the "key" extra; otherwise
                // flutterRoutes is tried, e.g. "running" opens Constant.RUNNING_URL through
                // PageRouter with an empty parameter map.
                itemView.setOnClickListener { screens[item.key]?.let { getAct().startNewActivity(Intent(getAct(), it).putExtra("key", item.key)) } ?: flutterRoutes[item.key]?.let { PageRouter.nativeOpenFlutter(getAct(), it, HashMap()) } }
                grid.addView(itemView)
            }
            groups.addView(groupView)
        }
    }

    override fun error(throwable: Throwable) {
        // Only a toast; the sections keep whatever they last showed.
        ToastUtil.showShort("网络请求失败，请稍后重试")
    }

    /**
     * The contract's loading hooks map onto the base fragment's show and dismiss.
     */
    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
