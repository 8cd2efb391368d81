/*
 * Defines how web content is warmed ahead of use. An implementation first matches a URL to a
 * WarmupWebBiz, then warms that biz, and later disposes of it with a reason. The companion holds
 * the on/off gate and the event protocol constants of the doc mini app.
 */
package com.alibaba.lightapp.runtime.ariver.manager

import com.alibaba.dingtalk.runtimebase.web.WarmupWebBiz
import com.alibaba.doraemon.Doraemon

import unnamed.FeatureToggle3

/**
 * A null result from matchWarmBiz means the URL is out of scope, and warmup and dispose take a
 * nullable biz, so a caller can pass that result on without a null check.
 */
interface IWarmupWeb {

    /**
     * 判定一个URL是否在本方法管理的范围内
     * @param url 待匹配的URL
     * @return 匹配到的业务
     */
    fun matchWarmBiz(url: String?): WarmupWebBiz?

    /**
     * @param invokeName 业务端调用的名称，方便区分生命周期
     */
    fun warmup(biz: WarmupWebBiz?, invokeName: String?)

    /**
     * 资源回收
     */
    fun dispose(biz: WarmupWebBiz?, reason: String?)

    /**
     * isGrayOpen is computed on every read rather than cached, and in any non-release mode it is
     * true without checking the toggle.
     */
    companion object {
        /**
         * part1，暖机模块开关控制
         * 非Release模式始终开启，Release模式下依赖于闸门控制
         */
        val isGrayOpen: Boolean
            get() = Doraemon.getRunningMode() != Doraemon.MODE_RELEASE || FeatureToggle3.isEnabled("ga_655x_doc_warm_web_android")

        // part2,docs协议相关
        /**
         * doc 小程序发送openDoc的ackId
         */
        const val DOC_OPEN_DOC_ACK_ID = 100

        /**
         * doc 小程序发送 closeWin的ackId
         */
        const val DOC_CLOSE_WIN_ACK_ID = 200

        /**
         * doc 小程序，ack 的eventName
         */
        const val DOC_EVENT_NAME_ACK = "ack"

        /**
         * doc 小程序，eventName,用于表示小程序准备完成
         */
        const val DOC_EVENT_NAME_CLIENT_READY = "clientReady"

        /**
         * doc 小程序，eventName,用于关闭Doc
         */
        const val DOC_EVENT_NAME_CLOSE_WIN = "closeWin"

        /**
         * doc 小程序，eventName,用于打开子文档
         */
        const val DOC_EVENT_NAME_OPEN_DOC = "openDoc"

        /**
         * doc 小程序，namespace
         */
        const val DOC_NAMESPACE = "alidocs-turbo"

        /**
         * doc 小程序，ackId 的字段名
         */
        const val DOC_EVENT_NAME_ACK_ID = "ackId"

        /**
         * 事件ack时间（毫秒）
         */
        const val DOC_EVENT_ACK_TIME_MILLIS = 3000
    }
}
