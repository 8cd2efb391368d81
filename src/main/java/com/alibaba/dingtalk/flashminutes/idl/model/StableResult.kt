/*
 * Holds a text result and its start and end times, tagged with field ids 1 to 3.
 */
package com.alibaba.dingtalk.flashminutes.idl.model

import com.selrovel.idl.FieldId

class StableResult {
    @FieldId(1) var result : String?= null
    @FieldId(2) var startTime : Int = 0
    @FieldId(3) var endTime : Int = 0

}
