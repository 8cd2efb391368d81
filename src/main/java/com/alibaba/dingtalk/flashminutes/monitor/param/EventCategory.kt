/*
 * Maps each monitoring event category to the string reported for it through value.
 */
package com.alibaba.dingtalk.flashminutes.monitor.param

enum class EventCategory(val value: String) {
    TASK_ERROR("task.error"),
    SERVICE_REQUEST("ServiceRequest"),
    RESPONSE_SUCCESS("ServiceResponseSuccess"),
    SERVICE_ERROR("ServiceError"),
    TELEPHONE_OCCUPY("TelePhone.Occupy"),
    MEETING_OCCUPY("Meeting.Occupy"),
}
