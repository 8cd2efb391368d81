/*
 * Enumerates the row kinds used to choose a view holder for a minutes list item.
 */
package com.alibaba.dingtalk.flashminutes.list.local.viewholder

enum class FlashMinutesViewHolderType {
    DEFAULT,
    MEETING,
    LIVE,
    LIVE_CONVERTING,
    LIVE_CONVERT_FAILED,
    UPLOAD,
    OFFLINE_RECORD_END,//离线录读看录制完成态
    OFFLINE_RECORDING//离线录读看录制中
}
