/*
 * A read-only view of a meeting document's owner, title, icon and address, delivered by the
 * minutes-doc callbacks.
 */
package com.alibaba.dingtalk.flashminiutesinterface

interface IFlashMinutesConfDocInfo {
    val owner: String?

    /**
     * 文档标题
     */
    val title: String?

    /**
     * 文档图标
     */
    val iconUrl: String?

    /**
     * 文档地址
     */
    val url: String?
}
