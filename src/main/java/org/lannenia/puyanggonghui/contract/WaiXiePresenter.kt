/*
 * Fetches WaiXie detail and list data through ServiceModel and turns each raw JSON reply into a
 * Response in a map step before it reaches the attached view. Both methods run in the same order:
 * showLoading, then the request, then the mapping, then dismissLoading in onNext or onError, so
 * the loading state is closed on every outcome. The mapping reads isSuccess and decodes data on
 * success; otherwise it sets code 20001 and the server's msg, so onNext only compares code with
 * Constant.OK.
 */
package org.lannenia.puyanggonghui.contract

import com.blankj.utilcode.util.GsonUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.WaiXieDetail
import org.lannenia.puyanggonghui.model.WaiXieItem
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class WaiXiePresenter : BasePresenter<WaiXieContract.View>(), WaiXieContract.Presenter {

    fun requestWaiXipDetail(inquiryID: Int) {

        mRootView?.showLoading()
        ServiceModel.requestWaiXipDetail(inquiryID)
                .map { jsonObject->
                    val res = Response(true,Constant.OK,"",WaiXieDetail())
                    // A missing isSuccess key yields null here and the call throws, which the
                    // stream delivers to onError instead of onNext.
                    val succ = jsonObject["isSuccess"].asBoolean
                    res.flag = succ
                    if (succ){
                        res.code = Constant.OK
                        // The data element is serialized back to text and parsed again by
                        // GsonUtils into a WaiXieDetail.
                        val dataJson =  jsonObject["data"].toString()
                        val data = GsonUtils.fromJson(dataJson,WaiXieDetail::class.java)
                        res.data = data
                    }else{
                        res.code = 20001
                        // A msg that is absent or JSON null becomes an empty string, so the toast
                        // in onNext never receives null.
                        val msg =  jsonObject["msg"]?.takeUnless { it.isJsonNull }?.asString ?: ""
                        res.message = msg
                    }
                    res
                }
                .subscribe(object : ErrorHandleSubscriber<Response<WaiXieDetail>>(App.rxErrorHandler) {
                    override fun onNext(t: Response<WaiXieDetail>) {
                        mRootView?.dismissLoading()
                        if (t.code == Constant.OK) {
                            mRootView?.updateWaiXipDetail(t.data)
                        } else {
                            ToastUtil.showShort(t.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The shared App.rxErrorHandler sees the error first; then a fixed toast
                        // is shown and the loading indicator is closed.
                        super.onError(e)
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }
                })
    }

    fun requestWaiXipList(page: Int, size: Int) {
        mRootView?.showLoading()
        ServiceModel.requestWaiXipList(page,size)
                .map { jsonObject->
                    val res = Response<List<WaiXieItem>>(true,Constant.OK,"",ArrayList<WaiXieItem>())
                    val succ = jsonObject["isSuccess"].asBoolean
                    res.flag = succ
                    if (succ){
                        res.code = Constant.OK
                        val list = java.util.ArrayList<WaiXieItem>()
                        // On success the list sits under data.items, not directly under data; each
                        // array element is decoded on its own into a WaiXieItem, keeping the
                        // server's order.
                        val dataJson =  jsonObject["data"].asJsonObject["items"].asJsonArray
                        dataJson.forEach {
                            val item = GsonUtils.fromJson(it.toString(),WaiXieItem::class.java)
                            list.add(item)
                        }
                        res.data = list
                    }else{
                        res.code = 20001
                        val msg =  jsonObject["msg"]?.takeUnless { it.isJsonNull }?.asString ?: ""
                        res.message = msg
                    }
                    res
                }
                .subscribe(object : ErrorHandleSubscriber<Response<List<WaiXieItem>>>(App.rxErrorHandler){
                    override fun onNext(t: Response<List<WaiXieItem>>) {
                        mRootView?.dismissLoading()
                        if(t.code == Constant.OK){
                            mRootView?.updateWaiXipList(t.data)
                        }else{
                            ToastUtil.showShort(t.message)
                        }
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }
                })
    }
}
