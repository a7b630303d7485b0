/*
 * Shows one union-service item in a shared layout. The "kind" extra chooses which presenter
 * request load() sends. Each matching update method maps its model onto render's five slots:
 * title, time, HTML content, picture and an extra line. Activities also get a sign-up button whose
 * action follows signUp. After a sign-up or cancel succeeds, load() runs again so the button and
 * head count come from the server. Build the intent with the companion's intent() so that kind, id
 * and title are set together.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import kotlinx.android.synthetic.main.activity_zhigong_detail.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.ServiceContract
import org.lannenia.puyanggonghui.contract.ServicePresenter
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShiProject
import org.lannenia.puyanggonghui.model.FalvComment
import org.lannenia.puyanggonghui.model.ZhiGongActive
import org.lannenia.puyanggonghui.model.ZhiGongNews
import org.lannenia.puyanggonghui.model.ZhiGongWenHua
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * One item of the union services, by the extras "kind" and "id": a news article, an activity (with
 * sign-up and cancel for a logged-in user), a culture venue, a legal-aid case or a studio's project.
 */
class ZhiGongDetailActivity : BaseActivity(), ServiceContract.View {
    /**
     * Values for the "kind" extra; load() sends any value outside 0 to 3, PROJECT included, to the
     * project request.
     */
    companion object {
        const val NEWS = 0
        const val ACTIVE = 1
        const val VENUE = 2
        const val LEGAL = 3
        const val PROJECT = 4

        fun intent(context: Context, kind: Int, id: Int, title: String): Intent =
            Intent(context, ZhiGongDetailActivity::class.java).putExtra("kind", kind).putExtra("id", id).putExtra("title", title)
    }

    private val mPresenter by lazy { ServicePresenter() }
    /**
     * Kept after mInit so load() and the sign-up calls reuse the same id.
     */
    private var id = 0

    override fun getContextViewId(): Int = R.layout.activity_zhigong_detail

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(intent.getStringExtra("title") ?: "", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        mPresenter.attachView(this)
        id = intent.getIntExtra("id", 0)
        load()
    }

    private fun load() {
        show()
        // A missing kind defaults to NEWS. The project branch also reads "innovateId", which
        // intent() does not set, so it is 0 unless the caller adds it.
        when (intent.getIntExtra("kind", NEWS)) {
            NEWS -> mPresenter.requestZhiGongNewsDetail(id)
            ACTIVE -> mPresenter.requestZhiGongActiveDetail(id)
            VENUE -> mPresenter.requestPlayGroundDetail(id)
            // Legal cases are also requested with the logged-in user's id.
            LEGAL -> mPresenter.requestFalvCommentDetail(id, App.loginUser.id)
            else -> mPresenter.requestChuangXinZuoShiDetail(id, intent.getIntExtra("innovateId", 0))
        }
    }

    private fun render(title: String?, time: String?, content: String?, img: String?, extra: String?) {
        tvTitle.text = title
        tvTime.text = time
        // A null content becomes empty text; FROM_HTML_MODE_COMPACT turns the HTML into styled
        // text.
        tvContent.text = Html.fromHtml(content ?: "", Html.FROM_HTML_MODE_COMPACT)
        tvExtra.text = extra
        // An empty extra line or picture hides its view instead of leaving blank space.
        tvExtra.visibility = if (extra.isNullOrEmpty()) View.GONE else View.VISIBLE
        ivThumb.visibility = if (img.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Only the first of the comma-separated pictures is loaded.
        App.loadImageWithGlide(img?.split(",")?.get(0), ivThumb)
    }

    override fun updateZhiGongDetail(data: ZhiGongNews) =
        render(data.title, data.createTime, data.content, data.img, "${data.browse}阅读")

    override fun updateZhiGongActiveDetail(data: ZhiGongActive) {
        // Activities use updateTime as their time; the extra line shows the address and the
        // current sign-up count.
        render(data.title, data.updateTime, data.content, data.img, "地点：${data.address ?: ""}\n已报名${data.count}人")
        btnSign.visibility = View.VISIBLE
        // A signUp of 1 means the user is signed up; any other value offers sign-up.
        btnSign.text = if (data.signUp == 1) "取消报名" else "一键报名"
        // The listener captures this reply's data and is set again on every reload, so it always
        // acts on the latest state.
        btnSign.setOnClickListener {
            // The login check comes first, so a logged-out user never sends either request.
            if (isNotLogin()) {
                startNewActivity(LoginActivity::class.java)
            } else if (data.signUp == 1) {
                mPresenter.requestCancel(id)
            } else {
                mPresenter.requestOneKey(id)
            }
        }
    }

    override fun updatePlayGroundDetail(data: ZhiGongWenHua) =
        render(data.title, data.openTime, data.content, data.img, "地址：${data.address ?: ""}\n电话：${data.phone ?: ""}")

    /**
     * Legal cases have no picture, so the image view is hidden; a null reply shows 待答复.
     */
    override fun updateFalvDetail(data: FalvComment) =
        render(data.caseType, data.createTime, data.description, null, "${data.realName ?: ""}\n答复：${data.reply ?: "待答复"}")

    /**
     * Projects pass no extra line, so tvExtra is hidden.
     */
    override fun updateChuangXinZuoShiDetail(data: ChuangXinGongZuoShiProject) =
        render(data.title, data.createTime, data.introduce, data.img, null)

    override fun updateOneKey() {
        ToastUtil.showShort("报名成功")
        // Reloading redraws the button from the server instead of flipping it here.
        load()
    }

    override fun updateCancel() {
        ToastUtil.showShort("已取消报名")
        load()
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
