package unnamed;

import com.alibaba.android.dingtalk.interactivecard.Callback;
import com.alibaba.android.dingtalk.interactivecard.CardChangeListener;
import com.alibaba.android.dingtalk.interactivecard.CardInfo;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.android.dingtalk.interactivecard.idl.CardIService;
import com.alibaba.android.dingtalk.interactivecard.idl.CardModel;
import com.alibaba.android.dingtalkim.richtext.DataChangListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Message;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The interactive cards of this device by instance id. A card not held yet is asked of the card
 * service; when it comes, and whenever a card's local data changes, the listeners are told.
 */
public final class CardDataCenter {
    private static final CardDataCenter INSTANCE = new CardDataCenter();

    private final Map<Long, CardModel> cards = new ConcurrentHashMap<>();
    private final List<CardChangeListener> listeners = new CopyOnWriteArrayList<>();
    /** The rich text messages' cards by message id (their card instance id), and who hears what they report. */
    private final Map<Long, CardData> messageCards = new ConcurrentHashMap<>();
    private final List<DataChangListener> dataListeners = new CopyOnWriteArrayList<>();

    public static CardDataCenter getInstance() {
        return INSTANCE;
    }

    public static final class Holder {
        public static final CardDataCenter INSTANCE = CardDataCenter.INSTANCE;
    }

    public void registerListener(CardChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerListener(DataChangListener listener) {
        if (listener != null && !dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    /**
     * Keeps the rich text message's card content (its payload for the environment, folded or as the
     * person left it) under the message id.
     */
    public void updateMessage(Message message, Object envInfo) {
        if (message == null) {
            return;
        }
        CardData cardData = messageCards.get(message.messageId());
        if (cardData == null) {
            cardData = new CardData();
            messageCards.put(message.messageId(), cardData);
        }
        cardData.content = JSON.toJSONString(RichTextLimits.buildExpandParams(message, cardData.expanded, envInfo));
    }

    /** The rich text card kept under the id; null when none is. */
    public CardData getCard(long cardId) {
        return messageCards.get(cardId);
    }

    /** Tells the listeners what a rich text message's card reported. */
    public void notifyDataChange(long messageId, JSONObject content) {
        for (DataChangListener listener : dataListeners) {
            listener.onDataChange(messageId, content);
        }
    }

    public void unregisterListener(CardChangeListener listener) {
        listeners.remove(listener);
    }

    /** The card if it is held; null otherwise, and the card service is asked for it. */
    public CardInfo getCardInfo(final long cardInstanceId) {
        CardModel card = cards.get(cardInstanceId);
        if (card == null) {
            ServiceLocator3.getService(CardIService.class).getCard(cardInstanceId, new RequestHandler<CardModel>() {
                @Override
                public void onSuccess(CardModel result) {
                    if (result != null) {
                        cards.put(cardInstanceId, result);
                        notifyChanged(result);
                    }
                }

                @Override
                public void caught(ResultError error, Throwable exception) {
                    AppLogger.log("InteractiveCard", "CardDataCenter", "get card " + cardInstanceId + " failed: " + error);
                }
            });
        }
        return card;
    }

    public CardInfo getCardInfo(CardRequestObject request) {
        return request == null ? null : getCardInfo(request.cardInstanceId);
    }

    /** Keeps the data's "localData" (as JSON text, "" when it has none) as the card's local data. */
    public void updateCardData(long cardInstanceId, JSONObject data) {
        CardModel card = cards.get(cardInstanceId);
        if (card == null || data == null) {
            return;
        }
        JSONObject localData = data.getJSONObject("localData");
        card.localData = localData == null ? "" : localData.toJSONString();
        notifyChanged(card);
    }

    public void updateCard(CardRequestObject request, JSONObject data, Callback<CardInfo> callback) {
        CardModel card = request == null ? null : cards.get(request.cardInstanceId);
        if (card == null) {
            callback.onFail("404", "no such card");
            return;
        }
        updateCardData(request.cardInstanceId, data);
        callback.onSuccess(card);
    }

    public void disposeCardById(List<Long> cardInstanceIds) {
        if (cardInstanceIds != null) {
            for (Long id : cardInstanceIds) {
                if (id != null) {
                    cards.remove(id);
                }
            }
        }
    }

    /** Drops the held card and asks the card service for it again. */
    public void refreshCardInfo(long cardInstanceId) {
        cards.remove(cardInstanceId);
        getCardInfo(cardInstanceId);
    }

    public void refreshCardInfo(CardRequestObject request) {
        if (request != null) {
            refreshCardInfo(request.cardInstanceId);
        }
    }

    public void updateCardData(CardRequestObject request, JSONObject data) {
        if (request != null) {
            updateCardData(request.cardInstanceId, data);
        }
    }

    public void clearCard() {
        cards.clear();
    }

    /** Asks for each card not held yet; the callback gets the cards held when the requests are sent. */
    public void preLoadCards(List<CardRequestObject> requests, CardPreLoadCallback callback) {
        List<CardInfo> held = new java.util.ArrayList<>();
        for (CardRequestObject request : requests) {
            CardInfo card = getCardInfo(request);
            if (card != null) {
                held.add(card);
            }
        }
        if (callback != null) {
            callback.onPreLoaded(held);
        }
    }

    private void notifyChanged(CardInfo card) {
        for (CardChangeListener listener : listeners) {
            listener.onCardChanged(card);
        }
    }
}
