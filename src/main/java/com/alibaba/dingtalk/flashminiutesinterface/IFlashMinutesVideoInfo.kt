/*
 * A read-only description of one minutes video, delivered as a list by getFlashMinutesInConf;
 * every field is nullable, so consumers must handle absent values.
 */
package com.alibaba.dingtalk.flashminiutesinterface

interface IFlashMinutesVideoInfo {
    /**
     * 会议id
     */
    val minutesId: String?

    /**
     * 会议标题
     */
    val title: String?

    /**
     * 会议开始时间
     */
    val startTime: Long?

    /**
     * 会议结束时间
     */
    val endTime: Long?

    /**
     * 会议时长
     */
    val duration: Long?

    /**
     * 会议大小
     */
    val size: Long?
}
