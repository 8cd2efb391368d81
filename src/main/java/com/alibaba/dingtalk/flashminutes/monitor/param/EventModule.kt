/*
 * Modules a monitoring event is attributed to, with their reported string names.
 */
package com.alibaba.dingtalk.flashminutes.monitor.param

enum class EventModule(val value: String) {
    NETWORK("network"),
    RECORDER("recorder"),
    SERVICE("service"),
    OSS("oss")
}
