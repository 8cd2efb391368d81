/*
 * Decides whether a client monitor event should raise an alarm, and reports the reason and alarm
 * type. createJudge maps a statistic name to a cost-based judge whose threshold is read from a
 * config key. The five app RPC statistics share one key, mcs_join has its own, and mcs publish and
 * subscribe share a third.
 */
package com.alibaba.android.teleconf.mozi.statistics

import com.alibaba.android.teleconf.operation.TeleConfAlarmHelper
import kotlin.jvm.JvmStatic
import unnamed.ClientMonitorEvent
import unnamed.CommonConfigManager
import unnamed.CostAlarmJudge

interface StatisticAlarmJudge {
    fun needAlarm(event: ClientMonitorEvent): Boolean
    fun getAlarmReason(event: ClientMonitorEvent): String
    fun getAlarmType(event: ClientMonitorEvent): TeleConfAlarmHelper.AlarmType

    companion object {
        @JvmStatic
        fun createJudge(statisticName: String): StatisticAlarmJudge? {
            when(statisticName) {
                "app_get_token", "app_add_member", "app_create",
                "app_join", "app_mix_stream" -> {
                    // The second argument, 10 * 1000 = 10000, is the fallback passed to getLong;
                    // both mcs branches pass 5000 instead.
                    return CostAlarmJudge(CommonConfigManager.getLong("alarm_rpc_timeout", 10 * 1000))
                }

                "mcs_join" -> {
                    return CostAlarmJudge(CommonConfigManager.getLong("alarm_mcs_join_timeout", 5 * 1000))
                }

                "mcs_publish", "mcs_subscribe_mcu" -> {
                    return CostAlarmJudge(CommonConfigManager.getLong("alarm_msc_pub_sub_timeout", 5 * 1000))
                }
            }
            // Any other name, including an empty one, gets null, so callers must handle a missing
            // judge.
            return null
        }
    }
}
