package com.alibaba.dingtalk.flashminutes.offline

/**
 * 闪记查询记录回调
 */
interface IFlashMinutesQueryRecord {
    /**
     * 没有查到对应的记录时回调
     */
    fun notExist()
}
