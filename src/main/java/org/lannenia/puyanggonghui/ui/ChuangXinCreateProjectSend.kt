/*
 * Uploads the given file paths through SkillModel.updateFile and passes the response, with the
 * form arguments, to ChuangXinCreateProjectSubscriber.
 */
package org.lannenia.puyanggonghui.ui

import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.net.SkillModel

fun ChuangXinCreateProjectActivity.sendNewUrls(newUrl: List<String>, args: MutableMap<String, String>) {
    SkillModel.updateFile(newUrl)
        .subscribe(ChuangXinCreateProjectSubscriber(this, args, App.rxErrorHandler))
}
