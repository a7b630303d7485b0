/*
 * Drives the user's personal page: it shows login state and avatar, order-count badges and daily
 * sign-in status, and routes taps to activities, Flutter pages or a phone call. mInit sets up the
 * top bar, registers this fragment as click listener for the page's views, and offers one-key
 * login to logged-out users. Each time the page becomes visible, onSupportVisible refreshes the
 * header and asks the presenter for user, order-count and score data, which come back through
 * updateOrderCountView and updateScore. getOnline writes the shared phone field that the top-bar
 * button later dials. The presenter must be attached in initView before onSupportVisible calls it.
 */
package org.lannenia.puyanggonghui.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

import java.util.HashMap

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import onekey.OneKeyLogin

import org.json.JSONObject
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseFragment
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.contract.MineContract
import org.lannenia.puyanggonghui.contract.MinePresenter
import org.lannenia.puyanggonghui.model.LoginBean
import org.lannenia.puyanggonghui.model.OrderCount
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.LoginModel
import org.lannenia.puyanggonghui.net.SkillModel
import org.lannenia.puyanggonghui.utils.CallUtils
import org.lannenia.puyanggonghui.utils.PageRouter
import org.lannenia.puyanggonghui.utils.ToastUtil

class MineFragment : BaseFragment(), OnClickListener, MineContract.View {

    /**
     * Compared with the from argument in openLoginAuth; from starts at this value, so the one-key
     * flow started here is treated as coming from this page.
     */
    val FROM_MINE = 1
    private val mPresenter: MinePresenter by lazy { MinePresenter() }
    /**
     * These two values are matched against the clicked view's id in onClick: a view with id 1
     * opens settings and one with id 0 opens the service screen.
     */
    var icon_setting_id: Int = 1
    var icon_server_id: Int = 0
    var from:Int = FROM_MINE
    /**
     * Stays empty until getOnline succeeds, so a top-bar tap before then passes an empty string to
     * CallUtils.callPhone.
     */
    var phone:String = ""

    companion object {
        /**
         * The bundle is set as the fragment arguments as is, so a null bundle leaves the fragment
         * without arguments.
         */
        fun newInstance(bundle: Bundle?): MineFragment {
            val fragment = MineFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * The response's "datum" member is itself a JSON string that is parsed a second time to read
     * "phone". A non-OK code leaves phone unchanged, and errors go to App.rxErrorHandler.
     */
    private  fun getOnline(){
        SkillModel.requestOnline().subscribe(object:ErrorHandleSubscriber<Response<JsonObject>>(App.rxErrorHandler){
            override fun onNext(t: Response<JsonObject>) {
                if(t.code== Constant.OK){

                    var data = JSONObject(t.data["datum"].asString)
                    phone = data.getString("phone")
                }
            }
        })
    }
    /**
     * Order matters: initView attaches the presenter and wires the clicks before initOneKey can
     * open the login page.
     */
    override fun mInit(savedInstanceState: Bundle?) {
        initTopBar()
        initView()
        initOneKey()
    }



    private fun initTopBar() {

        // The service button is added only when topbar is non-null; its clicks go to
        // topbarItemClick rather than onClick.
        topbar?.let {
            TopBarHelper(it).bgColor(R.color.colorAccent)
                    .addRightImageButton(R.drawable.icon_server, R.drawable.icon_server, topbarItemClick)

        }
    }

    private fun initView() {
        // Must run before onSupportVisible, which calls the presenter's request methods.
        mPresenter.attachView(this)


        // Every view below reports to onClick, which picks the action by view id.
        findViewById<TextView>(R.id.btnGoToSigin).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAllOrder).setOnClickListener(this)
        findViewById<QMUIRadiusImageView>(R.id.ivHeader).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAddress).setOnClickListener(this)
        findViewById<TextView>(R.id.tvFeedBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLogin).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCollection).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCoupon).setOnClickListener(this)
        findViewById<TextView>(R.id.tvComplateInfo).setOnClickListener(this)
        findViewById<TextView>(R.id.tvFollow).setOnClickListener(this)

        findViewById<FrameLayout>(R.id.layWaitPayCount).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layWaitPassCount).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layWaitSignCount).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layComplate).setOnClickListener(this)



        findViewById<TextView>(R.id.tvUs).setOnClickListener(this)


        findViewById<ImageView>(R.id.layCard).setOnClickListener(this)
        findViewById<ImageView>(R.id.layServerCode).setOnClickListener(this)
        findViewById<ImageView>(R.id.layMember).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layScan).setOnClickListener(this)


    }

    private fun initOneKey() {
        // A logged-out user on a device whose number the carrier can give is offered one-key login.
        OneKeyLogin.getPhoneInfo { available ->
            if (available && getAct().isNotLogin()) {
                // The first callback only reports whether the auth page opened; the second
                // delivers the result code and token. Both pass on this fragment's from value.
                OneKeyLogin.openLoginAuth(getAct(), { code, _ -> openLoginAuth(code == OneKeyLogin.SUCCESS, from) },
                        { code, token -> oneKeyClick(code, token, from) })
            }
        }
    }


    /**
     * Logged-out users are sent to login; otherwise the number fetched by getOnline is dialled.
     */
    val topbarItemClick: OnClickListener =  OnClickListener{
        if(getAct().isNotLogin()){
            getAct().startNewActivity(LoginActivity::class.java)
            return@OnClickListener
        }
        CallUtils.callPhone(getAct(),phone)
    }

    /**
     * The login check comes first, so every branch below can read App.loginUser. Branches that
     * only set the intent's target fall through to startNewActivity at the end, while branches
     * that open a Flutter page, show a toast or request a permission return early.
     */
    override fun onClick(v: View) {
        if(getAct().isNotLogin()){
            getAct().startNewActivity(LoginActivity::class.java)
            return
        }

        var intent = Intent()
        when (v.id) {

            R.id.tvComplateInfo->{
                // An ismember value of "0" stops non-members with a toast. Members get a browser
                // page whose URL ends with their phone number.
                if(App.loginUser.ismember == "0"){
                    ToastUtil.showShort("您还不是工会会员")
                    return
                }
                intent.setClass(getAct(), BrowserActivity::class.java)
                App.putArgs("title","完善信息")
                App.putArgs("url",Constant.URL_CONTACTWAY + App.loginUser.phone)

            }




            R.id.layScan->{
                // Request code 10 must match the check in onRequestPermissionsResult, which
                // repeats this click.
                if(ContextCompat.checkSelfPermission(getAct(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(getAct(),arrayOf(Manifest.permission.CAMERA),10);
                    return
                }

                intent.setClass(getAct(), ScanActivity::class.java)
            }
            R.id.layCard->{

                intent.setClass(getAct(), VipCardActivity::class.java)
            }

            R.id.layServerCode->{

                intent.setClass(getAct(), VipCardPackActivity::class.java)
            }

            R.id.layMember->{
                // Only users whose ismember is "0" are sent to the membership certification page;
                // everyone else gets a toast saying they are already certified.
                if(App.loginUser.ismember == "0"){

                    PageRouter.nativeOpenFlutter(getAct(),  Constant.HUIYUANRENZHENGURL, HashMap())

                }else{
                    ToastUtil.showShort("您已认证通过，无需再次认证")
                }
                return
            }

            R.id.tvFollow->{
                intent.setClass(getAct(), FollowTagActivity::class.java)
            }

            R.id.tvCoupon->{
                PageRouter.nativeOpenFlutter(getAct(),  Constant.nativeMineCouponUrl, HashMap())
               return
            }

            R.id.tvCollection->{
                PageRouter.nativeOpenFlutter(getAct(),Constant.MYCOLLECTIONLIST, mapOf("userId" to App.loginUser.id) )
                return
            }

            // The when branches are tried in order and the first match wins, so this branch is
            // checked before icon_server_id.
            icon_setting_id ,R.id.tvSetting,-> {
                intent.setClass(getAct(), SettingActivity::class.java)
            }
            icon_server_id -> {
                getAct().openService()
                return
            }

            R.id.tvFeedBack->{
                intent.putExtra("title","意见反馈")
                intent.putExtra("from","0")
                intent.setClass(getAct(), FeedBackActivity::class.java)

            }

            R.id.btnGoToSigin->{
                intent.setClass(getAct(), SiginActivity::class.java)
            }
            R.id.tvLogin,R.id.ivHeader->{
                intent.setClass(getAct(),UserInfoActivity::class.java)
            }

            R.id.tvAddress->{
                intent.putExtra("code",1)
                intent.setClass(getAct(),AddressListActivity::class.java)
            }
            R.id.layWaitPayCount, R.id.layWaitPassCount, R.id.layWaitSignCount, R.id.layComplate ,R.id.tvAllOrder-> {

                // the view's tag holds the tab index the order list opens on
                var index = v.tag?.toString()?.toInt() ?: 0
                // This key holds the user id saved by oneKeyLogin. When it is empty the page gets
                // "0". For example, a tag of "2" with a stored id of "57" opens the order list
                // with userId 57 and initalIndex 2. A tag or id that is not numeric makes toInt
                // throw.
                var userId = SPUtils.getInstance().getString("user_token")

                userId = if(TextUtils.isEmpty(userId)) "0" else userId

                PageRouter.nativeOpenFlutter(getAct(),Constant.WODE_DINGDAN_LIEBIAO_URL,
                        mapOf("userId" to userId.toInt(), "initalIndex" to index) )
                return
            }

            R.id.tvUs->{
                intent.setClass(getAct(), OnlineServiceActivity::class.java)
            }


        }

        getAct().startNewActivity(intent)
    }



    /**
     * Only the request code is checked, not grantResults, so the scan click is repeated whatever
     * the user chose.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // retry the scan entry after the camera permission request
        if(requestCode == 10){
            findViewById<LinearLayout>(R.id.layScan).performClick()
        }
    }
    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }

    /**
     * Runs on every return to the page. The header uses the stored user name and App.loginUser's
     * avatar, and then four requests refresh user, order and score data and the service phone.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if(getAct().isNotLogin()){
            findViewById<TextView>(R.id.tvLogin).text = "请登录"
            findViewById<QMUIRadiusImageView>(R.id.ivHeader).setImageResource(R.drawable.public_img_head_default)
        }else{
            val name = SPUtils.getInstance().getString(Constant.USER_NAME)
            val avatar = App.loginUser.avatar
            findViewById<TextView>(R.id.tvLogin).text = name
            findViewById<QMUIRadiusImageView>(R.id.ivHeader).let{ ivHeader->
                App.loadImageWithGlide(avatar,ivHeader )

            }
        }

        mPresenter.getUser()
        mPresenter.getOrderCount()
        mPresenter.getUserScore()
        getOnline()
    }



    /**
     * Success with an empty token shows a failure toast. CANCEL does nothing, and any other code
     * falls back to the regular login screen.
     */
    fun oneKeyClick(code: Int, msg: String? ,from:Int) {
        dismiss()
        when (code) {
            // on success msg carries the one-key login token
            OneKeyLogin.SUCCESS->{
                if(TextUtils.isEmpty(msg)){
                    ToastUtil.showShort("一键登录失败，请使用其他方式登录")
                }else{
                    oneKeyLogin(msg!!, from)
                }
            }

            OneKeyLogin.CANCEL->{

            }
            else-> {
                getAct().startNewActivity(LoginActivity::class.java)
            }
        }
    }


    /**
     * Acts only when the auth page failed to open. From this page that means the login screen;
     * from the login page it means a toast that one-key login is unavailable. Other from values
     * are ignored.
     */
    fun openLoginAuth(success: Boolean ,from:Int){

        dismiss()
        if(!success){
            if(from == FROM_MINE)
                getAct().startNewActivity(LoginActivity::class.java)
            else if(from == LoginFragment.FROM_LOGIN){
                ToastUtil.showShort("一键登录不可用");
            }
        }
    }

    /**
     * The loading dialog shown here is dismissed in both onError and onNext. When from is
     * FROM_LOGIN, the screen is finished in both paths, whatever the response code.
     */
    private fun oneKeyLogin(token: String, from: Int) {
        show()
        LoginModel.requestOneKeyLogin(token).subscribe(object : ErrorHandleSubscriber<Response<LoginBean>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                dismiss()
                ToastUtil.showShort(t.message ?: "")
                if(from == LoginFragment.FROM_LOGIN){
                    finish()
                }
            }

            override fun onNext(t: Response<LoginBean>) {
                dismiss()
                ToastUtil.showShort(t.message)
                if (t.code == Constant.OK) {

                    // These keys are what the rest of this page reads back: "user_token" for the
                    // order-list userId and USER_NAME for the header, with App.loginUser set for
                    // the member checks.
                    SPUtils.getInstance().put("user_token", t.data.id.toString())
                    SPUtils.getInstance().put(Constant.USER_NAME, t.data.nickname)
                    SPUtils.getInstance().put(Constant.USER_AVATAR, t.data.avatar)
                    SPUtils.getInstance().put(Constant.USER_ISMEMBER, t.data.ismember)
                    CacheDiskUtils.getInstance().put("user", GsonUtils.toJson(t.data))
                    App.loginUser = t.data
                    getAct().startNewActivity(MainActivity::class.java)
                }
                if(from == LoginFragment.FROM_LOGIN){
                    finish()
                }

            }

        })
    }


    /**
     * Each of the four counts hides its badge when it is zero and otherwise shows the number.
     * stayPayment, stayShipments, stayReceiving and stayEvaluate map to the pay, pass, sign and
     * complete badges in that order.
     */
    override fun updateOrderCountView(data: OrderCount) {


        if (data.stayPayment==0){
            findViewById<TextView>(R.id.tvWaitPayCount).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvWaitPayCount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvWaitPayCount).text = data.stayPayment.toString()
        }

        if (data.stayShipments==0){
            findViewById<TextView>(R.id.tvWaitPassCount).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvWaitPassCount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvWaitPassCount).text = data.stayShipments.toString()
        }

        if (data.stayReceiving==0){
            findViewById<TextView>(R.id.tvWaitSignCount).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvWaitSignCount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvWaitSignCount).text = data.stayReceiving.toString()
        }

        if (data.stayEvaluate==0){
            findViewById<TextView>(R.id.tvComplate).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvComplate).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvComplate).text = data.stayEvaluate.toString()
        }

    }

    /**
     * The list is read by position as score, consecutive days and a signed-today flag, so it needs
     * at least three entries. Values are truncated, for example 12.0 becomes 12, and a flag of 1
     * marks today as signed. Score and days are kept on App.
     */
    override fun updateScore(data: List<Double>) {
        val score = data[0].toInt()
        val day = data[1].toInt()
        val sig = data[2].toInt()
        if (sig == 1) {
            findViewById<TextView>(R.id.btnGoToSigin).text = "今日已签"
        } else {
            findViewById<TextView>(R.id.btnGoToSigin).text = "去签到"
        }
        App.score = score
        App.day = day
    }



    /**
     * Layout inflated by BaseFragment, which provides every view id that findViewById looks up in
     * this class.
     */
    override fun getContextViewId(): Int {
        return R.layout.fragment_mine
    }

}
