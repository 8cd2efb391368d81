/*
 * Parameter keys attached to monitoring events, each carrying its string key.
 */
package com.alibaba.dingtalk.flashminutes.monitor.param

enum class EventParams(val value: String) {
    ERROR_CODE("errorCode"),
    URL("url"),
    REASON("reason"),
}
