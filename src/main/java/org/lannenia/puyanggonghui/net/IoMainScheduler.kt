/*
 * Binds BaseScheduler to RxJava's io scheduler and Android's main-thread scheduler.
 */
package org.lannenia.puyanggonghui.net

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainScheduler<T> : BaseScheduler<T>(Schedulers.io(), AndroidSchedulers.mainThread())
