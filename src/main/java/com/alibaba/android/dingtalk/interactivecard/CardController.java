package com.alibaba.android.dingtalk.interactivecard;

import android.app.Activity;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.CardDataCenter;
import unnamed.CardParams;
import unnamed.CardView2;

/** One controller a key (a circle, a chat); destroy drops it, so the next getController makes a new one. */
public final class CardController {
    private static final Map<String, CardController> CONTROLLERS = new HashMap<>();

    private final String key;
    private CardDataSource dataSource;
    private CardDataCenter dataCenter;
    private CardCallbackListener callbackListener;

    /** What a card view reports of its own state: its size once laid out, its errors. */
    public interface CardEventListener {
        void onSizeChanged(float width, float height);

        void onErrorViewClicked();

        void onException(String uniqueId, int errorCode, String errorMessage, boolean canRetry);
    }

    /** The data a card's action hands back to its host. */
    public interface CardCallbackListener {
        void onCallbackData(String cardInstanceId, JSONObject data);
    }

    private CardController(String key) {
        this.key = key;
    }

    public static synchronized CardController getController(String key) {
        CardController controller = CONTROLLERS.get(key);
        if (controller == null) {
            controller = new CardController(key);
            CONTROLLERS.put(key, controller);
        }
        return controller;
    }

    public static CardController obtain(String key) {
        return getController(key);
    }

    /** A controller of its own for the key (one holder's cards), not kept with the others. */
    public static CardController create(String key) {
        return new CardController(key);
    }

    public void setDataCenter(CardDataCenter dataCenter) {
        this.dataCenter = dataCenter;
    }

    /** Readies the controller: what its cards hand back goes to the data center's listeners. */
    public void init() {
        callbackListener = new CardCallbackListener() {
            @Override
            public void onCallbackData(String cardInstanceId, JSONObject data) {
                if (dataCenter != null) {
                    dataCenter.notifyDataChange(unnamed.NumberUtils.parseLong(cardInstanceId, 0), data);
                }
            }
        };
    }

    /** A card view showing the card asked for, handing what the card reports back as init set up. */
    public CardView2 createCard(Activity activity, CardRequestObject request, CardParams params,
            CardEventListener eventListener) {
        CardView2 cardView = createCardView(activity, request, params, eventListener);
        cardView.cardCallbackListener = callbackListener;
        return cardView;
    }

    public void setDataSource(CardDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setCardDataSource(CardDataSource dataSource) {
        setDataSource(dataSource);
    }

    /** The card view (the render engine's stand-in) showing the card asked for. */
    public CardView2 createCardView(Activity activity, CardRequestObject request, CardParams params,
            CardEventListener eventListener) {
        CardView2 cardView = new CardView2(activity, eventListener);
        cardView.update(request, params);
        return cardView;
    }

    public void destroy() {
        synchronized (CardController.class) {
            CONTROLLERS.remove(key);
        }
    }
}
