package com.alibaba.lightapp.runtime.monitor

import com.alibaba.dingtalk.runtimebase.web.WarmupWebBiz
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.statistics.Statistics

/**
 * Monitor of the warmed-up web view: the memory (MB) at each step of its life, sent with the
 * warm-up's result and its disposal.
 */
object WarmUpMonitor {
    private var beforeWarmUpMemMb = 0
    private var openDocAckMemMb = 0
    private var beforeCloseWinMemMb = 0
    private var closeWinAckMemMb = 0

    fun setBeforeWarmUpMemMb(mb: Int) {
        beforeWarmUpMemMb = mb
    }

    fun setOpenDocAckMemMb(mb: Int) {
        openDocAckMemMb = mb
    }

    fun setBeforeCloseWinMemMb(mb: Int) {
        beforeCloseWinMemMb = mb
    }

    fun setCloseWinAckMemMb(mb: Int) {
        closeWinAckMemMb = mb
    }

    private fun commit(event: String, params: Map<String, String>) {
        (Doraemon.getArtifact("STATISTICS") as Statistics).customEvent("lightapp", event, HashMap(params))
    }

    fun commitWarmUpStatus(biz: WarmupWebBiz?, status: String, invokeName: String?) {
        commit("warmup_status", mapOf("biz" to biz.toString(), "status" to status, "invoke" to invokeName.toString(),
                "beforeWarmUpMemMb" to beforeWarmUpMemMb.toString()))
    }

    fun commitDispose(biz: WarmupWebBiz?, reason: String?, keepAliveTime: Long, maxKb: Long, availKb: Long, pssKb: Long) {
        commit("warmup_dispose", mapOf("biz" to biz.toString(), "reason" to reason.toString(),
                "keepAliveTime" to keepAliveTime.toString(), "maxKb" to maxKb.toString(), "availKb" to availKb.toString(),
                "pssKb" to pssKb.toString(), "openDocAckMemMb" to openDocAckMemMb.toString(),
                "beforeCloseWinMemMb" to beforeCloseWinMemMb.toString(), "closeWinAckMemMb" to closeWinAckMemMb.toString()))
    }
}
