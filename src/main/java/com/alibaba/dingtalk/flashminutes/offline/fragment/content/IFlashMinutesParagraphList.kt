/*
 * Defines the callbacks for loading a minutes paragraph list: loadSuccess receives a response
 * model that may be null, and loadFailed receives a reason. FailureNotifier gives a static helper
 * that calls loadFailed on the given listener with an empty reason.
 */
package com.alibaba.dingtalk.flashminutes.offline.fragment.content

import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel

/**
 * 段落列表接口
 */
interface IFlashMinutesParagraphList {

    /**
     * 成功回调
     */
    fun loadSuccess(result: MinutesParagraphResponseModel?)

    /**
     * 失败回调
     */
    fun loadFailed(reason: String?)

    /**
     * 失败通知
     */
    object FailureNotifier {

        /**
         * 通知加载失败
         *
         * @param data 段落列表
         */
        @JvmStatic
        fun notifyLoadFailed(data: IFlashMinutesParagraphList) {
            data.loadFailed("")
        }
    }
}
