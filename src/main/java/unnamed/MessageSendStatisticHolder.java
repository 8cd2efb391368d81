/*
 * Static slot for the message-send statistics hooks. getStatistic never returns null: it falls
 * back to a no-op implementation, so callers can invoke any hook without a null check.
 * setStatistic(null) brings back the no-op.
 */
package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.statistic.IMessageSendStatistic;

/**
 * Holds implementation for IMessageSendStatistic
 */
public final class MessageSendStatisticHolder {
    /**
     * Null until setStatistic is called.
     */
    private static IMessageSendStatistic statistic;

    private static final IMessageSendStatistic noOpStatistic = new IMessageSendStatistic() {
        @Override
        public void onMessageCreate(Message message) {
        }

        @Override
        public void onPreSend(Message message) {
        }

        @Override
        public void onPreUpload(Message message) {
        }

        @Override
        public void onPreInject(Message message) {
        }

        @Override
        public void onSendRpc(Message message) {
        }

        @Override
        public void onSendSuccess(Message message, long messageId) {
        }

        @Override
        public void onFail(Message message, String client, String service) {
        }

        @Override
        public void onUpdateSuccess(Message message) {
        }
    };

    public static IMessageSendStatistic getStatistic() {
        // Reads the field once, so the null check and the returned value use the same reference.
        IMessageSendStatistic current = statistic;
        return current != null ? current : noOpStatistic;
    }

    public static void setStatistic(IMessageSendStatistic statistic) {
        MessageSendStatisticHolder.statistic = statistic;
    }
}
