/*
 * Connects one presenter request to a view with many optional callbacks for service groups, lists,
 * details and action outcomes.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShi
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShiProject
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.FalvComment
import org.lannenia.puyanggonghui.model.ServiceGroup
import org.lannenia.puyanggonghui.model.ZhiGongActive
import org.lannenia.puyanggonghui.model.ZhiGongNews
import org.lannenia.puyanggonghui.model.ZhiGongWenHua

interface ServiceContract {
    interface Presenter{
        fun getService()
    }

    /**
     * All callbacks default to empty bodies, so an implementing view ignores any result it does
     * not override, including failures passed to error.
     */
    interface View : MvpView {
        fun refresh(data: List<ServiceGroup>){}
        fun updatePlayGroundDetail(data: ZhiGongWenHua){}
        /**
         * Lists arrive wrapped in CommonList rather than as a plain List, unlike refresh.
         */
        fun updateZhiGongList(data: CommonList<ZhiGongNews>){}
        fun updateZhiGongDetail(data: ZhiGongNews){}
        fun updateZhiGongActiveDetail(data: ZhiGongActive){}
        fun updateFalvList(data: CommonList<FalvComment>){}
        fun updateGongZuoShiList(data: CommonList<ChuangXinGongZuoShi>){}
        fun updateGongZuoShiDetail(data: ChuangXinGongZuoShi){}
        fun updateMyGongZuoShiDetail(data: ChuangXinGongZuoShi){}
        fun updateChuangXinZuoShiDetail(data: ChuangXinGongZuoShiProject){}
        fun updateFalvDetail(data: FalvComment){}
        /**
         * Takes a nullable workshop, so implementations must handle a null argument.
         */
        fun toCreate(data: ChuangXinGongZuoShi?){}
        fun updateCancel(){}
        fun updateOneKey(){}
        fun updateGongZuoShiSearch(data: CommonList<ChuangXinGongZuoShiProject>){}
        fun updateChuangXinCreate(data: Int){}
        /**
         * Accepts Any?, so this contract fixes no payload type and the value may be null.
         */
        fun updateChuangXinCreateProject(data: Any?){}
        fun error(throwable: Throwable){}
    }
}
