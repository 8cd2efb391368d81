/*
 * Severity levels for monitoring events, each with its reported string value.
 */
package com.alibaba.dingtalk.flashminutes.monitor.param

enum class EventLevel(val value: String) {
    ACTION("action"),
    ERROR("error"),
    ALARM("alarm"),
    PERF("perf")
}
