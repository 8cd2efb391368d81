/*
 * Preloads the interactive cards in a batch of chat messages, then processes the batch and hands
 * it to a listener. preload turns card messages into card requests and asks CardController to load
 * them, while a 200 ms fallback runnable waits on the main handler. Whichever reaches
 * onPreloadDone first wins: the fallback, an empty request list, or a load callback (error, memory
 * or database). The shared completedBatches map, keyed by listener, lets only that first arrival
 * run, and preload clears the listener's entry so each new batch can complete once.
 */
package unnamed;

import com.alibaba.android.dingtalk.interactivecard.CardController;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.android.dingtalkim.models.ChatMsgListModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CardPreLoader {

    /**
     * Listeners whose current batch has already completed; putIfAbsent on this map is what lets
     * only one completion path through per batch.
     */
    private static final Map<ChatMsgListModel.c, Boolean> completedBatches = new ConcurrentHashMap<>();

    public static void preload(final List<Message> messages, final ChatMsgListModel.c listener, final Conversation cv) {
        // Reset before anything is posted, so a listener reused for a new batch is not blocked by
        // its previous completion.
        if (listener != null) {
            completedBatches.remove(listener);
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Passes itself as the runnable, so a later completion can remove this exact
                // callback from the handler.
                CardPreLoader.onPreloadDone(messages, listener, cv, this);
            }
        };
        MainHandler3.getInstance().postDelayed(runnable, 200L);
        Logger4.log("CardPreLoadUtil", "card pre load");

        final List<CardRequestObject> cardRequests = messageToRequest(messages);
        if (CollectionUtils3.isEmpty(cardRequests)) {
            // No cards to wait for: completes at once, which also cancels the pending fallback.
            onPreloadDone(messages, listener, cv, runnable);
            return;
        }

        Logger4.log("CardPreLoadUtil", new Object[]{"card pre load start. size=", cardRequests.size()});
        final long startTime = System.currentTimeMillis();

        PreloadMonitor.Holder.getInstance().markStart("message");
        CardController.a(cardRequests, new CardPreLoadCallback() {
            @Override
            public void onError(String code, String message) {
                Logger4.log("CardPreLoadUtil", new String[]{"preload() error, code time:", code, ", message:", message});
                // Cost is reported before onPreloadDone, so it is recorded even when the fallback
                // already completed the batch, e.g. fallback at 200 ms and callback at 350 ms.
                PreloadMonitor.Holder.getInstance().reportCost("message", "fail", cardRequests.size());
                onPreloadDone(messages, listener, cv, runnable);
            }

            @Override
            public void onLoadedFromMemory() {
                Logger4.log("CardPreLoadUtil", new Object[]{"card pre load end from memory, cost time:", String.valueOf(System.currentTimeMillis() - startTime), ", size:", cardRequests.size()});
                PreloadMonitor.Holder.getInstance().reportCost("message", "memory", cardRequests.size());
                onPreloadDone(messages, listener, cv, runnable);
            }

            @Override
            public void onLoadedFromDb() {
                Logger4.log("CardPreLoadUtil", new Object[]{"card pre load end from db, cost time:", String.valueOf(System.currentTimeMillis() - startTime), ", size:", cardRequests.size()});
                PreloadMonitor.Holder.getInstance().reportCost("message", "database", cardRequests.size());
                onPreloadDone(messages, listener, cv, runnable);
            }
        });
    }

    static void onPreloadDone(List<Message> messages, ChatMsgListModel.c listener, Conversation cv, Runnable runnable) {
        // Only the first call per listener gets past here; a later fallback or callback for the
        // same batch returns without processing again.
        if (listener != null && completedBatches.putIfAbsent(listener, true) != null) {
            return;
        }
        ConversationMessageHelper.process(cv, messages);
        if (listener != null) {
            if (runnable != null) {
                MainHandler3.getInstance().removeCallbacks(runnable);
            }
            listener.c(messages);
        }
    }

    private static List<CardRequestObject> messageToRequest(List<Message> messages) {
        if (messages == null) {
            return null;
        }
        List<CardRequestObject> liquidList = new ArrayList<>();
        for (Message message : messages) {
            if (message == null) {
                continue;
            }

            long cardId = 0;
            if (MessageUtils.isInteractiveCard(message) || MessageUtils.isInteractiveCardTemplate(message)) {
                cardId = ((MessageContent.InteractiveCardContent) message.messageContent()).getCardId();
            }
            // Only messages of the two interactive card kinds with a positive card id become
            // requests; others keep cardId 0 and are skipped.
            if (cardId > 0L) {
                liquidList.add(CardRequestFactory.createFromMessage(cardId, message));
            }
        }
        return liquidList;
    }

    public static void clearCompleted() {
        completedBatches.clear();
    }
}
