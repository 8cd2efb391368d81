/*
 * Implements a StatisticAlarmJudge that flags a ClientMonitorEvent whose cost is above a threshold
 * fixed at construction. It writes a reason text containing both numbers. It maps the event's type
 * string to the matching high-cost alarm type.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.statistics.StatisticAlarmJudge
import com.alibaba.android.teleconf.operation.TeleConfAlarmHelper

class CostAlarmJudge(private val costThreshold: Long) : StatisticAlarmJudge {
    override fun needAlarm(statisticItem: ClientMonitorEvent): Boolean {
        // The comparison is strict: with threshold 3000, a cost of 3000 gives no alarm and a cost
        // of 3001 gives one.
        return statisticItem.getCost() > costThreshold
    }

    override fun getAlarmReason(statisticItem: ClientMonitorEvent): String {
        return "high cost, cost: " + statisticItem.getCost() + ", threshold: " + costThreshold
    }

    override fun getAlarmType(statisticItem: ClientMonitorEvent): TeleConfAlarmHelper.AlarmType {
        val alarmType = statisticItem.getType()
        // A null type skips the lookup and returns TYPE_NONE.
        if (alarmType != null) {
            when (alarmType) {
                "app_create" -> return TeleConfAlarmHelper.AlarmType.TYPE_MOZI_RPC_CREATE_HIGH_COST
                "app_join" -> return TeleConfAlarmHelper.AlarmType.TYPE_MOZI_RPC_JOIN_HIGH_COST
                "app_get_token" -> return TeleConfAlarmHelper.AlarmType.TYPE_MOZI_RPC_GET_TOKEN_HIGH_COST
                "app_add_member" -> return TeleConfAlarmHelper.AlarmType.TYPE_MOZI_RPC_ADD_MEMBER_HIGH_COST
                "app_mix_stream" -> return TeleConfAlarmHelper.AlarmType.TYPE_MOZI_RPC_MIX_STREAM_HIGH_COST
                "mcs_subscribe_mcu" -> return TeleConfAlarmHelper.AlarmType.TYPE_MOZI_MCS_SUBSCRIBE_MCU_HIGH_COST
                "mcs_join" -> return TeleConfAlarmHelper.AlarmType.TYPE_MOZI_MCS_JOIN_HIGH_COST
                "mcs_publish" -> return TeleConfAlarmHelper.AlarmType.TYPE_MOZI_MCS_PUBLISH_HIGH_COST
            }
        }
        // A type string not listed above also ends here, for example "app_leave".
        return TeleConfAlarmHelper.AlarmType.TYPE_NONE
    }
}
