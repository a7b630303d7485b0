/*
 * Declares the view and presenter halves of an MVP contract for LaoMo activities, comments,
 * ZhiYuanDui groups and approval messages. All View callbacks have empty default bodies, so each
 * screen overrides only the updates it shows. Every Presenter request is abstract and must be
 * implemented. Requests take plain arguments or string-keyed maps, and results come back only
 * through these View callbacks.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.LaoMoActiveDetail
import org.lannenia.puyanggonghui.model.LaoMoComment
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDui
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiActive
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiDetail
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiMine
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.ShenPiMessage

interface LaoMoActiveContract {

    interface View : MvpView {
        /**
         * With this empty default, a view that does not override the callback silently ignores the
         * result.
         */
        fun updateActiveComment(data: CommonList<LaoMoComment>) {

        }

        fun updateActiveDetail(data: LaoMoActiveDetail) {

        }

        fun updateActiveList(data: CommonList<LaoMoZhiYuanDuiActive>) {

        }

        fun updateZhiYuanDui(data: CommonList<LaoMoZhiYuanDui>) {

        }

        fun updateLaoMoZhiYuanDuiDetail(data: LaoMoZhiYuanDuiDetail) {

        }

        fun updateShenPiList(data: List<ShenPiMessage>) {

        }

        fun updateLaoMoZhiYuanDuiMine(data: LaoMoZhiYuanDuiMine) {

        }

        fun updateLaoMoCaptain(data: LaoMoZhiYuanDuiDetail) {

        }

        /**
         * Receives a bare Int rather than a model object, as updateAuditRegister does too.
         */
        fun updateLaoMoCreateActive(data: Int) {

        }

        fun updateAuditRegister(data: Int) {

        }

        /**
         * Gets the whole Response rather than only its data, so the code check is left to the
         * view.
         */
        fun updateComment(data: Response<String>) {

        }

        /**
         * Takes no argument, unlike the error(Throwable) that LaoMoPresenter calls on
         * LaoMoContract.View.
         */
        fun error() {

        }
    }

    interface Presenter {
        fun requestLaoMoActiveDetail(args: Map<String, String>)

        fun requestLaoMoZhiYuanDuiList(page: Int, size: Int,groupName: String ,captainName :String)

        fun requestLaoMoActiveList(args: Map<String, String>)

        fun requestLaoMoActiveCommentList(args: Map<String, String>)

        fun requestLaoMoZhiYuanDuiDetail(id: Int)

        fun requestMessageList(phoneNumber: String)

        fun requestLaoMoZhiYuanDuiMine(phoneNumber: String,readUserId :Int)

        fun requestLaoMoCaptain(phoneNumber: String)

        fun requestLaoMoCreateActive(args: Map<String, String>)

        fun requestAuditRegister(registerId: Int, audit: String)

        fun requestComment(args: Map<String, String>)

        /**
         * The read-count and like requests take Int-valued maps, while the other map-based
         * requests take String-valued ones.
         */
        fun requestReadCount(args: Map<String, Int>)

        fun requestLove(args: Map<String, Int>)
    }
}
