/*
 * Records each message send as a full-flow "MessageSend" statistics session keyed by the local
 * message id. Hooks mark steps in send order: create, pre-send, pre-upload, pre-inject, RPC,
 * success; update success ends the session. onMessageCreate must run first because it starts the
 * session that the later hooks look up by the same key. On failure the session is marked as an
 * error. If a feature switch is on, a separate failure metric is also committed through a
 * statistics artifact, which is registered lazily on the first failure.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.statistic.IMessageSendStatistic;

public final class FullFlowMessageSendStatistic implements IMessageSendStatistic {
    /**
     * Step codes passed to startStep, numbered in the order the hooks fire.
     */
    private static final String STAGE_MESSAGE_CREATE = "1";
    private static final String STAGE_PRE_SEND = "2";
    private static final String STAGE_PRE_UPLOAD = "3";
    private static final String STAGE_PRE_INJECT = "4";
    private static final String STAGE_SEND_RPC = "5";
    private static final String STAGE_SEND_SUCCESS = "6";

    /**
     * Set on the first onFail call. If the switch was off then, statisticsHolder stays null and
     * this object never commits failure metrics.
     */
    private volatile boolean registered;
    private StatisticsHolder statisticsHolder;

    static {
        // Runs once when the class loads, so the flow type exists before any instance starts a
        // session.
        FullFlowStatisticsManager.getInstance().initStatistics("MessageSend", true);
    }

    @Override
    public void onMessageCreate(Message message) {
        String key = messageKey(message);
        FullFlowUnifyStatisticsModel model = FullFlowStatisticsManager.getInstance()
                .start("MessageSend", key).getFullFlowUnifyStatisticsModel();
        model.version = "2.0";

        // content type codes grouped into text, picture and audio
        int type = message.messageContent() != null ? message.messageContent().type() : -1;
        // Unlisted types, and content that is null (mapped to -1), leave subType unset; for
        // example type 251 gives "pic" and 204 gives "audio".
        if (type == 1) {
            model.subType = "text";
        } else if (type == 2 || type == 251) {
            model.subType = "pic";
        } else if (type == 3 || type == 252 || type == 204) {
            model.subType = "audio";
        }

        FullFlowStatisticsManager.getInstance()
                .getStatistics("MessageSend", key)
                .startStep(STAGE_MESSAGE_CREATE);
    }

    @Override
    public void onPreSend(Message message) {
        FullFlowStatisticsManager.getInstance()
                .getStatistics("MessageSend", messageKey(message))
                .startStep(STAGE_PRE_SEND);
    }

    @Override
    public void onPreUpload(Message message) {
        FullFlowStatisticsManager.getInstance()
                .getStatistics("MessageSend", messageKey(message))
                .startStep(STAGE_PRE_UPLOAD);
    }

    @Override
    public void onPreInject(Message message) {
        FullFlowStatisticsManager.getInstance()
                .getStatistics("MessageSend", messageKey(message))
                .startStep(STAGE_PRE_INJECT);
    }

    @Override
    public void onSendRpc(Message message) {
        FullFlowStatisticsManager.getInstance()
                .getStatistics("MessageSend", messageKey(message))
                .startStep(STAGE_SEND_RPC);
    }

    @Override
    public void onSendSuccess(Message message, long messageId) {
        // Binds the server id, as a decimal string, as an alias of the local key before the
        // success step is marked.
        FullFlowStatisticsManager.getInstance().bindAlias("MessageSend", messageKey(message),
                String.valueOf(messageId));
        FullFlowStatisticsManager.getInstance()
                .getStatistics("MessageSend", messageKey(message))
                .startStep(STAGE_SEND_SUCCESS);
    }

    @Override
    public void onUpdateSuccess(Message message) {
        // Closes the session; nothing is recorded for this key afterwards.
        FullFlowStatisticsManager.getInstance()
                .getStatistics("MessageSend", messageKey(message))
                .end();
    }

    @Override
    public void onFail(Message message, String client, String service) {
        FullFlowStatisticsManager.getInstance()
                .getStatistics("MessageSend", messageKey(message))
                .error(client, service);

        if (!registered) {
            registered = true;
            // The switch is read only on the first failure, so changing it later has no effect on
            // this object.
            if (FeatureSwitch4.isSendFailStatisticsEnabled()) {
                statisticsHolder = new StatisticsHolder();
                StatisticsHolder holder = statisticsHolder;
                try {
                    DimensionSet dimensions = DimensionSet.create();
                    dimensions.addDimension("msg_type");
                    dimensions.addDimension("network_type");
                    dimensions.addDimension("client_error");
                    dimensions.addDimension("service_error");

                    MeasureSet measures = MeasureSet.create();
                    measures.addMeasure("cost_time");

                    // The artifact may be absent; registration is then skipped, and the commit
                    // below returns early because statistics stays null.
                    holder.statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                    if (holder.statistics != null) {
                        holder.statistics.register("im_send_msg", "msg_send_fail", dimensions, measures);
                    }
                } catch (Throwable e) {
                }
            }
        }

        // Null when the switch was off at the first failure; no metric is then committed.
        StatisticsHolder holder = statisticsHolder;
        if (holder != null) {
            FullFlowStatisticsManager manager = FullFlowStatisticsManager.getInstance();
            try {
                if (holder.statistics == null) {
                    // Returning inside the try only skips the commit; the session error above is
                    // already recorded.
                    return;
                }

                DimensionValueSet dimensions = DimensionValueSet.create();
                dimensions.setValue("msg_type", Integer.toString(
                        message.messageContent() != null ? message.messageContent().type() : -1));
                dimensions.setValue("network_type", Integer.toString(manager.getNetworkType()));
                dimensions.setValue("client_error", client);
                dimensions.setValue("service_error", service);

                MeasureValueSet measures = MeasureValueSet.create();
                // The absolute gap between now and creation time; for example, created at 1000 and
                // now 1800 gives 800. Abs keeps it positive if the clock is behind createdAt.
                measures.setValue("cost_time",
                        Math.abs(MessageTimeUtils.currentTime() - message.createdAt()));

                holder.statistics.commit("im_send_msg", "msg_send_fail", dimensions, measures);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Every hook must derive the same key from the same message, or it will not find the session
     * started in onMessageCreate.
     */
    private static String messageKey(Message message) {
        return String.valueOf(message.messageId());
    }
}
