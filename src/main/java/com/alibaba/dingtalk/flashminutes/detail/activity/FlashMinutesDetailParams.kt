package com.alibaba.dingtalk.flashminutes.detail.activity

import java.io.Serializable

/**
 * 短会详情页参数
 */
data class FlashMinutesDetailParams(
    var minutesId: String?, // 闪记id
    var bizType: Int?,    // 业务类型
    var showFeedBack: Boolean = false,
    var userRole: String? = "",         // 该用户角色
    var from: String?
) : Serializable
