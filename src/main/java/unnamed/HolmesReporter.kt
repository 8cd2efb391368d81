/*
 * Builds feedback trace events and sends them to the Holmes reporting interface. buildKeyValues
 * gathers session fields into key/value pairs, and callers pass these to commitEvent. In debug
 * running mode commitEvent only logs the pairs, formatted by formatKeyValues, and returns false.
 * Otherwise it opens a realtime subscription, traces the event, closes the subscription, reports
 * statistics and returns true.
 */
package unnamed

import com.alibaba.dingtalk.holmesinterface.HolmesInterface
import com.alibaba.dingtalk.holmesinterface.HolmesKeyValuePair
import com.alibaba.dingtalk.holmesinterface.HolmesLevel
import com.alibaba.dingtalk.holmesinterface.HolmesSubscriptionType
import com.alibaba.dingtalk.holmesinterface.HolmesTraceEvents
import com.alibaba.doraemon.Doraemon

object HolmesReporter {

/**
 * feedback_id, module_type and biz_type are always added. reduce_pop is added only when the
 * business enables it, and sub_type, conf_id and extension only when they are non-null.
 */
fun buildKeyValues(session: FeedbackSessionImpl): ArrayList<HolmesKeyValuePair> {
    val keyValuePairList = ArrayList<HolmesKeyValuePair>()
    keyValuePairList.add(HolmesKeyValuePair("feedback_id", session.feedbackId))
    if (session.dataCenter.biz.isReducePopEnabled()) {
        keyValuePairList.add(HolmesKeyValuePair("reduce_pop", session.dataCenter.result.reducePop))
    }
    keyValuePairList.add(HolmesKeyValuePair("module_type", session.bizInfo.moduleType))
    keyValuePairList.add(HolmesKeyValuePair("biz_type", session.bizInfo.bizType))
    if (session.bizInfo.subType != null) keyValuePairList.add(HolmesKeyValuePair("sub_type", session.bizInfo.subType))
    if (session.bizInfo.confId != null) keyValuePairList.add(HolmesKeyValuePair("conf_id", session.bizInfo.confId))
    if (session.bizInfo.extension != null) keyValuePairList.add(HolmesKeyValuePair("extension", session.bizInfo.extension))
    return keyValuePairList
}

/**
 * Produces text such as "[a:1], [b:2]". The separator is left out after any pair that compares
 * equal to the last pair.
 */
private fun formatKeyValues(valuePairList: List<HolmesKeyValuePair>): String {
    val sb = StringBuilder()
    for (pair in valuePairList) {
        sb.append("[").append(pair.key).append(":").append(pair.value).append("]")
        if (pair != CollectionUtils.last(valuePairList)) {
            sb.append(", ")
        }
    }
    return sb.toString()
}

fun commitEvent(feedbackTraceId: String, category: String, eventName: String, feedbackId: String, keyValuePairList: List<HolmesKeyValuePair>): Boolean {
    FeedbackLog.logFeedback("HolmesUtilsV2", "commitEventForce: category = [$category], eventName = [$eventName]")

    if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode())
    {
        FeedbackLog.logFeedback("HolmesUtilsV2", "commitEventForce: keyValues = [" + formatKeyValues(keyValuePairList) + "]");
        FeedbackLog.logFeedback("HolmesUtilsV2", "not commit.");
        return false;
    } else {
        // The subscription is started, set to force submit without dropping, and subscribed to the
        // Conference/category channel before holmesTrace runs, and it is finished afterwards. The
        // token ties these calls together.
        var subscriptionToken = HolmesInterface.getInstance().holmesStartSubscription(HolmesSubscriptionType.SubscriptionTypeRealtime, "mcs");
        HolmesInterface.getInstance().holmesSetSubscriptionForceSubmit(subscriptionToken);
        HolmesInterface.getInstance().holmesSetSubscriptionDropSubmit(subscriptionToken, false);
        HolmesInterface.getInstance().holmesSubscribe(subscriptionToken, "Conference", category, HolmesLevel.HolmesLevelInfo);
        HolmesInterface.getInstance().holmesTrace("Conference", category, HolmesLevel.HolmesLevelInfo, feedbackTraceId, eventName, HolmesTraceEvents.HolmesInfoEvent, 0, keyValuePairList);
        HolmesInterface.getInstance().holmesFinishSubscription(subscriptionToken);

        // Statistics are reported only after a trace is sent, so debug runs never report them.
        FeedbackStatistics.reportHolmesEvent(eventName, feedbackId)
        FeedbackLog.logFeedback("HolmesUtilsV2", "feedback committed.")
        return true;
    }
}
}
