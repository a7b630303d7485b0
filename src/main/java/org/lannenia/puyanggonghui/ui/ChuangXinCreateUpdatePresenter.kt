/*
 * Each call of this lambda builds a new ServicePresenter; none is cached.
 */
package org.lannenia.puyanggonghui.ui

import org.lannenia.puyanggonghui.contract.ServicePresenter

val chuangXinCreateUpdatePresenter = { ServicePresenter() }
