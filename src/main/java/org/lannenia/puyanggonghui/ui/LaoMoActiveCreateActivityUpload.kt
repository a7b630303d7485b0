/*
 * Uploads the given paths via SkillModel.updateFile, dismisses, then passes the returned strings
 * to postActive on success; any other response or error shows a toast.
 */
package org.lannenia.puyanggonghui.ui

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.SkillModel
import org.lannenia.puyanggonghui.utils.ToastUtil

internal fun LaoMoActiveCreateActivity.uploadNewList(newList: List<String>) {
      SkillModel.updateFile(newList)
       .subscribe(object :
           ErrorHandleSubscriber<Response<List<String>>>(App.rxErrorHandler) {
         override fun onNext(it: Response<List<String>>) {
            dismiss()
            // An OK code with null or empty data still counts as failure and shows the server
            // message instead.
            if (it.code == Constant.OK && !it.data.isNullOrEmpty()) {
               postActive(it.data)
            } else {
               ToastUtil.showShort(it.message)
            }
         }

         override fun onError(t: Throwable) {
            super.onError(t)
            dismiss()
            ToastUtil.showShort("网络请求失败，请稍后重试")
         }
      })
   }
