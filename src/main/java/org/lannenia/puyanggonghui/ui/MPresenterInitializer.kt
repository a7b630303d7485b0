/*
 * Factory object returning a fresh LaoMoActivePresenter each time it is invoked.
 */
package org.lannenia.puyanggonghui.ui

import org.lannenia.puyanggonghui.contract.LaoMoActivePresenter

internal object MPresenterInitializer : Function0<LaoMoActivePresenter> {
  override operator fun invoke(): LaoMoActivePresenter = LaoMoActivePresenter()
}
