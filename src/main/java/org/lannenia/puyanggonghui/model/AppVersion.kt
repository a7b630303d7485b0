/*
 * Holds app update details behind getters only; the fields are private vals that no shown code
 * reassigns, so a freshly built instance reports empty strings and version code 1.
 */
package org.lannenia.puyanggonghui.model

class AppVersion {

    // 平台名称、版本名称和版本号
    private val terraceName: String? = ""
    private val versionNumber: String? = ""
    private val versionCode: Int = 1

    // 下载链接，是否强制更新
    private val downloadLink: String? = ""
    /**
     * Kept as a nullable String rather than a Boolean, so readers must handle null and interpret
     * its text.
     */
    private val whetherForceUpdate: String? = ""

    // 更新标题和内容
    private val updateTitle: String? = ""
    private val updateContent: String? = ""

    fun getDownloadLink(): String? {
        return downloadLink
    }

    fun getTerraceName(): String? {
        return terraceName
    }

    fun getUpdateContent(): String? {
        return updateContent
    }

    fun getUpdateTitle(): String? {
        return updateTitle
    }

    fun getVersionCode(): Int {
        return versionCode
    }

    fun getVersionNumber(): String? {
        return versionNumber
    }

    fun getWhetherForceUpdate(): String? {
        return whetherForceUpdate
    }
}
