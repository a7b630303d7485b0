/*
 * Wraps login requests made on RetrofitManager.service. Each is composed with
 * SchedulerUtils.ioToMain() and returned as an Observable for the caller to subscribe to.
 */
package org.lannenia.puyanggonghui.net

import io.reactivex.Observable

import org.lannenia.puyanggonghui.model.LoginBean
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.utils.EncryptUtil

class LoginModel
{

    companion object {
        //验证码请求
        fun requestCode(phone: String): Observable<Response<String>> {
            // Only the code request passes the phone through EncryptUtil.Encrypt first.
            // requestLogin sends its phone as given.
            val newPhone = EncryptUtil.Encrypt(phone)
            return RetrofitManager.service
                    .getCodeData(newPhone)
                    .compose(SchedulerUtils.ioToMain())
        }

        //登录
        fun requestLogin(phone: String, mobile_code: String): Observable<Response<LoginBean>> {
            return RetrofitManager.service
                    .requestLogin(phone, mobile_code)
                    .compose(SchedulerUtils.ioToMain())
        }

        //一键登录
        fun requestOneKeyLogin(token: String): Observable<Response<LoginBean>> {
            // Token login yields the same Response<LoginBean> type as the phone-and-code login.
            return RetrofitManager.service
                    .requestOneKeyLogin(token)
                    .compose(SchedulerUtils.ioToMain())
        }
    }

}
