/*
 * Holds a text result with integer start and end times.
 */
package com.alibaba.dingtalk.flashminutes.idl.model

class DynamicResult {
    var result: String? = null
    var startTime: Int = 0
    var endTime: Int = 0

}
