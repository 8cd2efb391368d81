/*
 * One text result; recordId and index stay -1 until assigned.
 */
package com.alibaba.dingtalk.flashminutes.idl.model

class OfflineFlashMinutesTextResult {
    var recordId : Long = -1
    var index : Int = -1
    var content : Content?= null
    var textType : String?= null
}
