package com.alibaba.dingtalk.flashminutes.idl.model

class StableResult {
    /**
     * Same shape as DynamicResult: nullable text plus times defaulting to 0.
     */
    var result : String?= null
    var startTime : Int = 0
    var endTime : Int = 0

}
