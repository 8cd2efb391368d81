/*
 * Collects PowerMessage objects from sync batches, drops any whose ID was seen recently, and posts
 * the rest in sorted order to DataChangeBus. pendingMessages and arrivalTimes together form a
 * time-limited set of seen IDs. Both are touched only while holding the pendingMessages lock,
 * since calls come from the sync handler's worker thread and from onSyncMessages. Each
 * processMessages call ends by purging IDs stored more than 30000 time units earlier, so a
 * repeated ID is delivered again once purged.
 */
package unnamed;

import com.alibaba.android.avbase.powermsg.core.model.BaseMessage;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.dingtalk.live.im.idl.MessageWrapperModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PowerMessageController {

    /**
     * Keyed by messageId; holds the message recorded when its ID was first accepted.
     */
    private final HashMap<String, PowerMessage> pendingMessages = new HashMap();

    /**
     * Time each ID was accepted, from ActivityUtils2.getCurrentTime; removed together with its
     * pendingMessages entry.
     */
    private final HashMap<String, Long> arrivalTimes = new HashMap<>();

    public final void onSyncMessages(List<MessageWrapperModel> models) {
        if (models != null && !models.isEmpty()) {
            List<PowerMessage> messages = new ArrayList<>();

            for (int i = 0; i < models.size(); i++) {
                // Each wrapper's data may decode to several envelopes; messages from all wrappers
                // are gathered so one processMessages call handles the batch.
                List<MessageEnvelope<BaseMessage>> envelopes = FrameMessageParser.parse(
                        "1", "18", models.get(i).data);
                if (envelopes.size() > 0) {

                    for (int j = 0; j < envelopes.size(); j++) {
                        PowerMessage pm = PowerMessageConverter.toPowerMessage(envelopes.get(j).message);
                        messages.add(pm);
                    }
                }
            }

            processMessages(messages);
        }
    }

    final void processMessages(List<PowerMessage> models) {
        // Logs every incoming ID before filtering, so dropped duplicates still appear in the log.
        StringBuilder beforeSb = new StringBuilder();
        Iterator iterator = models.iterator();
        while (iterator.hasNext()) {
            PowerMessage model = (PowerMessage) iterator.next();
            beforeSb.append(model.messageId);
            beforeSb.append(";");
        }
        LogUtils2.log("PowerMessageController-processPmList before: ", beforeSb.toString());

        // Skip messages already seen recently
        List<PowerMessage> messages = new ArrayList<>();
        synchronized (pendingMessages) {
            iterator = models.iterator();
            while (iterator.hasNext()) {
                PowerMessage model = (PowerMessage) iterator.next();
                // An ID is stored as soon as it is accepted, so a duplicate later in the same
                // batch is also dropped; null entries are skipped.
                if (model != null && !pendingMessages.containsKey(model.messageId)) {
                    pendingMessages.put(model.messageId, model);
                    arrivalTimes.put(model.messageId, ActivityUtils2.getCurrentTime());
                    messages.add(model);
                }
            }
        }

        if (messages.size() > 0) {
            final List<PowerMessage> sortedMessages = messages;
            // Sorting uses PowerMessage's own ordering, and posting follows that order.
            Collections.sort(sortedMessages);

            StringBuilder afterSb = new StringBuilder();
            Iterator afterIterator = sortedMessages.iterator();
            while (afterIterator.hasNext()) {
                PowerMessage message = (PowerMessage) afterIterator.next();
                // Posting happens outside the lock, so bus subscribers run without holding it.
                DataChangeBus.INSTANCE.post(message);
                afterSb.append(message.messageId);
                afterSb.append(";");
            }
            LogUtils2.log("PowerMessageController-processPmList after: ", afterSb.toString());
        }
        // Runs on every call. Age is current time minus the time the ID was first stored, not
        // the message's own timestamp.
        removeExpiredMessages();
    }

    private void removeExpiredMessages() {
        synchronized (pendingMessages) {
            if (!pendingMessages.isEmpty()) {
                long curTime = ActivityUtils2.getCurrentTime();
                Iterator<Map.Entry<String, PowerMessage>> iterator = pendingMessages.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, PowerMessage> entry = iterator.next();
                    if (entry != null) {
                        PowerMessage message = entry.getValue();
                        Long arrived = arrivalTimes.get(entry.getKey());
                        // An ID accepted at 1000 is removed by a call at time 31001, since 30001 >
                        // 30000, but kept at 31000. Entries without an arrival time stay.
                        if (message != null && arrived != null && curTime - arrived > 30000L) {
                            // Removing through the iterator avoids ConcurrentModificationException
                            // while walking the map.
                            iterator.remove();
                            arrivalTimes.remove(entry.getKey());
                        }
                    }
                }
            }
        }
    }
}
