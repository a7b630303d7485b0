/*
 * Connects the service screens to ServiceModel: each public method starts one ServiceModel request
 * and subscribes an ErrorHandleSubscriber built on App.rxErrorHandler, so failed requests reach
 * that shared handler before the view hears of them. On a thrown error every subscriber calls the
 * handler, hides loading and passes the Throwable to the view's error. On a delivered Response it
 * hides loading and branches on the code. Constant.OK hands the response data to one view update
 * method per request. Other codes, apart from one extra code in requestMyChuangXinGongZuoShi,
 * toast the server message and become a view error. The view is reached only through the nullable
 * mRootView from BasePresenter, so when it is null view calls are skipped while toasts still show.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShi
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShiProject
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.FalvComment
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.ServiceGroup
import org.lannenia.puyanggonghui.model.ZhiGongActive
import org.lannenia.puyanggonghui.model.ZhiGongNews
import org.lannenia.puyanggonghui.model.ZhiGongWenHua
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * Holds no state of its own; mRootView is read fresh in every callback, so requests are
 * independent, several can be in flight at once, and nothing here orders their results.
 */
class ServicePresenter : BasePresenter<ServiceContract.View>(), ServiceContract.Presenter {
    /**
     * Does not call showLoading, yet both callbacks call dismissLoading, so a caller that wants a
     * loading indicator must show it before calling; what dismissLoading does when nothing is
     * showing is up to the view.
     */
    fun requestZhiGongActiveDetail(id: Int) {
        ServiceModel.requestZhiGongActiveDetail(id)
            .subscribe(object : ErrorHandleSubscriber<Response<ZhiGongActive>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    // super.onError runs first so App.rxErrorHandler sees the failure before the
                    // view is told; only then is loading hidden and the raw Throwable forwarded.
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.error(t)
                }

                override fun onNext(it: Response<ZhiGongActive>) {
                    // Loading is dismissed before the code check, so it goes away on success and
                    // on a server-reported failure alike.
                    mRootView?.dismissLoading()
                    when (it.code) {
                        Constant.OK -> {
                            mRootView?.updateZhiGongActiveDetail(it.data)
                        }
                        else -> {
                            // A non-OK code is not thrown: the message is toasted here and also
                            // wrapped in a new Throwable for error, so the view gets the same
                            // callback it gets for a transport failure.
                            ToastUtil.showShort(it.message)
                            mRootView?.error(Throwable(it.message))
                        }
                    }
                }
            })
    }

    /**
     * Same flow as requestZhiGongActiveDetail, differing only in the ServiceModel call, the
     * ZhiGongNews payload and the view method updateZhiGongDetail.
     */
    fun requestZhiGongNewsDetail(id: Int) {
        ServiceModel.requestZhiGongNewsDetail(id)
                .subscribe(object : ErrorHandleSubscriber<Response<ZhiGongNews>>(App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.dismissLoading()
                        mRootView?.error(t)
                    }

                    override fun onNext(it: Response<ZhiGongNews>) {
                        mRootView?.dismissLoading()
                        when (it.code) {
                            Constant.OK -> {
                                mRootView?.updateZhiGongDetail(it.data)
                            }
                            else -> {
                                ToastUtil.showShort(it.message)
                                mRootView?.error(Throwable(it.message))
                            }
                        }
                    }
                })
    }

    /**
     * id goes unchanged to requestPlayGroundDetail, and on OK the ZhiGongWenHua result goes to
     * updatePlayGroundDetail, so the model type and the view method carry different names, which
     * matters when tracing callers.
     */
    fun requestPlayGroundDetail(id: Int) {
        ServiceModel.requestPlayGroundDetail(id)
            .subscribe(object : ErrorHandleSubscriber<Response<ZhiGongWenHua>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.error(t)
                }

                override fun onNext(it: Response<ZhiGongWenHua>) {
                    mRootView?.dismissLoading()
                    when (it.code) {
                        Constant.OK -> {
                            mRootView?.updatePlayGroundDetail(it.data)
                        }
                        else -> {
                            ToastUtil.showShort(it.message)
                            mRootView?.error(Throwable(it.message))
                        }
                    }
                }
            })
    }

    /**
     * page, size and type are forwarded untouched with no bounds check here, so a page of 0 or a
     * negative size reaches ServiceModel as given. On OK the whole CommonList, not only its items,
     * is handed to updateZhiGongList, leaving paging decisions to the view.
     */
    fun requestZhiGongNewsList(page: Int, size: Int, type: String) {
        ServiceModel.requestZhiGongNewsList(page, size, type)
                .subscribe(object : ErrorHandleSubscriber<Response<CommonList<ZhiGongNews>>>(App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.dismissLoading()
                        mRootView?.error(t)
                    }

                    override fun onNext(it: Response<CommonList<ZhiGongNews>>) {
                        mRootView?.dismissLoading()
                        when (it.code) {
                            Constant.OK -> {
                                mRootView?.updateZhiGongList(it.data)
                            }
                            else -> {
                                ToastUtil.showShort(it.message)
                                mRootView?.error(Throwable(it.message))
                            }
                        }
                    }
                })
    }

    /**
     * Shows loading itself before requesting, so callers need not.
     */
    fun requestMyChuangXinGongZuoShi(id: Int) {
        mRootView?.showLoading()
        ServiceModel.requestMyChuangXinGongZuoShi(id)
                .subscribe(object : ErrorHandleSubscriber<Response<ChuangXinGongZuoShi>>(App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.dismissLoading()
                        mRootView?.error(t)
                    }

                    override fun onNext(it: Response<ChuangXinGongZuoShi>) {
                        mRootView?.dismissLoading()
                        when (it.code) {
                            Constant.OK -> {
                                mRootView?.updateMyGongZuoShiDetail(it.data)
                            }
                            // The only non-OK code in this presenter that is not treated as an
                            // error: the view gets toCreate with whatever data came back. A
                            // response with code 20001 therefore skips both the ToastUtil message
                            // and the error callback.
                            20001 -> {
                                // 未创建
                                mRootView?.toCreate(it.data)
                            }
                            else -> {
                                ToastUtil.showShort(it.message)
                                mRootView?.error(Throwable(it.message))
                            }
                        }
                    }
                })
    }

    /**
     * args is forwarded as-is. This method does not show loading, but its onError adds a fixed
     * toast on top of whatever App.rxErrorHandler does, unlike the detail and list methods above.
     */
    fun requestGongZuoShiList(args: Map<String, String>) {
        ServiceModel.requestGongZuoShiList(args)
                .subscribe(object : ErrorHandleSubscriber<Response<CommonList<ChuangXinGongZuoShi>>>(
                        App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // The fixed toast is issued after super.onError, so it follows any
                        // handling App.rxErrorHandler performs for the same failure.
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                        mRootView?.error(t)
                    }

                    override fun onNext(it: Response<CommonList<ChuangXinGongZuoShi>>) {
                        mRootView?.dismissLoading()
                        when (it.code) {
                            Constant.OK -> {
                                mRootView?.updateGongZuoShiList(it.data)
                            }
                            else -> {
                                ToastUtil.showShort(it.message)
                                mRootView?.error(Throwable(it.message))
                            }
                        }
                    }
                })
    }

    /**
     * Shows loading itself. The OK result goes to updateGongZuoShiDetail, whereas
     * requestMyChuangXinGongZuoShi, which has the same payload type, uses another endpoint and
     * adds the 20001 branch.
     */
    fun requestGongZuoShiDetail(id: Int) {
        mRootView?.showLoading()
        ServiceModel.requestGongZuoShiDetail(id)
                .subscribe(object : ErrorHandleSubscriber<Response<ChuangXinGongZuoShi>>(
                        App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.dismissLoading()
                        mRootView?.error(t)
                    }

                    override fun onNext(it: Response<ChuangXinGongZuoShi>) {
                        mRootView?.dismissLoading()
                        when (it.code) {
                            Constant.OK -> {
                                mRootView?.updateGongZuoShiDetail(it.data)
                            }
                            else -> {
                                ToastUtil.showShort(it.message)
                                mRootView?.error(Throwable(it.message))
                            }
                        }
                    }
                })
    }

    /**
     * Both ids are passed in the order id, then userId; swapping them at a call site would still
     * compile because both are Int.
     */
    fun requestFalvCommentDetail(id: Int, userId: Int) {
        ServiceModel.requestFalvCommentDetail(id, userId)
                .subscribe(object : ErrorHandleSubscriber<Response<FalvComment>>(
                        App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.dismissLoading()
                        mRootView?.error(t)
                    }

                    override fun onNext(it: Response<FalvComment>) {
                        mRootView?.dismissLoading()
                        when (it.code) {
                            Constant.OK -> {
                                mRootView?.updateFalvDetail(it.data)
                            }
                            else -> {
                                ToastUtil.showShort(it.message)
                                mRootView?.error(Throwable(it.message))
                            }
                        }
                    }
                })
    }

    /**
     * Unlike requestZhiGongNewsList, this list request shows loading itself, so every page load,
     * including later pages, triggers the loading UI.
     */
    fun requestFalvComment(page: Int, size: Int) {
        mRootView?.showLoading()
        ServiceModel.requestFalvComment(page, size)
                .subscribe(
                    object : ErrorHandleSubscriber<Response<CommonList<FalvComment>>>(
                            App.rxErrorHandler) {
                        override fun onError(t: Throwable) {
                            super.onError(t)
                            mRootView?.dismissLoading()
                            mRootView?.error(t)
                        }

                        override fun onNext(it: Response<CommonList<FalvComment>>) {
                            mRootView?.dismissLoading()
                            when (it.code) {
                                Constant.OK -> {
                                    mRootView?.updateFalvList(it.data)
                                }
                                else -> {
                                    ToastUtil.showShort(it.message)
                                    mRootView?.error(Throwable(it.message))
                                }
                            }
                        }
                    })
    }

    /**
     * innovateId is sent alongside the project id. The OK payload is a ChuangXinGongZuoShiProject,
     * not a ChuangXinGongZuoShi, and goes to updateChuangXinZuoShiDetail.
     */
    fun requestChuangXinZuoShiDetail(id: Int, innovateId: Int) {
        mRootView?.showLoading()
                ServiceModel.requestChuangXinZuoShiDetail(id, innovateId)
                        .subscribe(object : ErrorHandleSubscriber<Response<ChuangXinGongZuoShiProject>>(
                                App.rxErrorHandler) {
                            override fun onError(t: Throwable) {
                                super.onError(t)
                                mRootView?.dismissLoading()
                                mRootView?.error(t)
                            }

                            override fun onNext(it: Response<ChuangXinGongZuoShiProject>) {
                                mRootView?.dismissLoading()
                                when (it.code) {
                                    Constant.OK -> {
                                        mRootView?.updateChuangXinZuoShiDetail(it.data)
                                    }
                                    else -> {
                                        ToastUtil.showShort(it.message)
                                        mRootView?.error(Throwable(it.message))
                                    }
                                }
                            }
                        })
    }

    /**
     * All five arguments are forwarded by position to ServiceModel.requestChuangXinList, so an
     * empty title or type is passed through rather than dropped here. The OK list goes to
     * updateGongZuoShiSearch, not to updateGongZuoShiList.
     */
    fun requestChuangXinList(page: Int, size: Int, innovateId: Int, type: String, title: String) {
        ServiceModel.requestChuangXinList(page, size, innovateId, type, title)
                .subscribe(
                        object : ErrorHandleSubscriber<Response<CommonList<ChuangXinGongZuoShiProject>>>(
                                App.rxErrorHandler) {
                            override fun onError(t: Throwable) {
                                super.onError(t)
                                mRootView?.dismissLoading()
                                mRootView?.error(t)
                            }

                            override fun onNext(it: Response<CommonList<ChuangXinGongZuoShiProject>>) {
                                mRootView?.dismissLoading()
                                when (it.code) {
                                    Constant.OK -> {
                                        mRootView?.updateGongZuoShiSearch(it.data)
                                    }
                                    else -> {
                                        ToastUtil.showShort(it.message)
                                        mRootView?.error(Throwable(it.message))
                                    }
                                }
                            }
                        })
    }

    /**
     * Shows loading, adds the fixed failure toast, and on OK passes the Int from the response body
     * to updateChuangXinCreateProject without inspecting it.
     */
    fun requestChuangXinCreateProject(args: Map<String, String>) {
        mRootView?.showLoading()
        ServiceModel.requestChuangXinCreateProject(args)
                .subscribe(object : ErrorHandleSubscriber<Response<Int>>(App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                        mRootView?.error(t)
                    }

                    override fun onNext(it: Response<Int>) {
                        mRootView?.dismissLoading()
                        when (it.code) {
                            Constant.OK -> {
                                mRootView?.updateChuangXinCreateProject(it.data)
                            }
                            else -> {
                                ToastUtil.showShort(it.message)
                                mRootView?.error(Throwable(it.message))
                            }
                        }
                    }
                })
    }

    /**
     * Same pattern as requestChuangXinCreateProject but against requestChuangXinCreate, with the
     * Int result going to updateChuangXinCreate.
     */
    fun requestChuangXinCreate(args: Map<String, String>) {
        mRootView?.showLoading()
        ServiceModel.requestChuangXinCreate(args)
                .subscribe(object : ErrorHandleSubscriber<Response<Int>>(App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                        mRootView?.error(t)
                    }

                    override fun onNext(it: Response<Int>) {
                        mRootView?.dismissLoading()
                        when (it.code) {
                            Constant.OK -> {
                                mRootView?.updateChuangXinCreate(it.data)
                            }
                            else -> {
                                ToastUtil.showShort(it.message)
                                mRootView?.error(Throwable(it.message))
                            }
                        }
                    }
                })
    }

    /**
     * The response body is typed Any and never read; only the code matters, and OK calls
     * updateOneKey with no arguments.
     */
    fun requestOneKey(siteActivityId: Int) {
        mRootView?.showLoading()
        ServiceModel.requestOneKey(siteActivityId)
                .subscribe(object : ErrorHandleSubscriber<Response<Any>>(App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                        mRootView?.error(t)
                    }

                    override fun onNext(it: Response<Any>) {
                        mRootView?.dismissLoading()
                        when (it.code) {
                            Constant.OK -> {
                                mRootView?.updateOneKey()
                            }
                            else -> {
                                ToastUtil.showShort(it.message)
                                mRootView?.error(Throwable(it.message))
                            }
                        }
                    }
                })
    }

    /**
     * Mirrors requestOneKey, taking the same siteActivityId argument; the view learns of success
     * only through updateCancel and of failure only through error.
     */
    fun requestCancel(siteActivityId: Int) {
        mRootView?.showLoading()
        ServiceModel.requestCancel(siteActivityId)
            .subscribe(object : ErrorHandleSubscriber<Response<Any>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    ToastUtil.showShort("网络请求失败，请稍后重试")
                    mRootView?.dismissLoading()
                    mRootView?.error(t)
                }

                override fun onNext(it: Response<Any>) {
                    mRootView?.dismissLoading()
                    when (it.code) {
                        Constant.OK -> {
                            mRootView?.updateCancel()
                        }
                        else -> {
                            ToastUtil.showShort(it.message)
                            mRootView?.error(Throwable(it.message))
                        }
                    }
                }
            })
    }

    /**
     * The only method here marked override, so it is the one reachable through the
     * ServiceContract.Presenter type. It takes no arguments and does not show loading before the
     * request.
     */
    override fun getService() {
        ServiceModel.requestService()
                .subscribe(object : ErrorHandleSubscriber<Response<ArrayList<ServiceGroup>>>(App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.dismissLoading()
                        mRootView?.error(t)
                    }

                    override fun onNext(it: Response<ArrayList<ServiceGroup>>) {
                        mRootView?.dismissLoading()
                        when (it.code) {
                            // Only Constant.OK refreshes the view; any other code shows the
                            // server's message and reaches the view as an error.
                            Constant.OK -> mRootView?.refresh(it.data)
                            else -> {
                                ToastUtil.showShort(it.message)
                                mRootView?.error(Throwable(it.message))
                            }
                        }
                    }
                })
    }
}
