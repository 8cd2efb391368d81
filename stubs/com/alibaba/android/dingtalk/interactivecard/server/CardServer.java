// Stands in for the card service of the program's server: the interactive card instances that apps
// send, kept in memory by instance id. It runs in process behind the long-connection server
// stand-in: the IDL calls that ServiceLocator3 sends as "/r/CardIService/<method>" are answered
// from the cards it keeps.
package com.alibaba.android.dingtalk.interactivecard.server;

import com.alibaba.android.dingtalk.interactivecard.idl.CardIService;
import com.alibaba.android.dingtalk.interactivecard.idl.CardModel;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.HashMap;
import java.util.Map;

public final class CardServer implements CardIService {
    private static final CardServer INSTANCE = new CardServer();

    private final Map<Long, CardModel> cards = new HashMap<Long, CardModel>();

    public static CardServer get() {
        return INSTANCE;
    }

    /** Plugs the card service into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, CardIService.class, INSTANCE);
    }

    /** Keeps a card an app sends; a card sent again under its id is a new version of it. */
    public synchronized CardModel send(CardModel card) {
        CardModel old = cards.get(card.cardId);
        card.cardVersion = old == null || old.cardVersion == null ? 1L : old.cardVersion + 1;
        cards.put(card.cardId, card);
        return card;
    }

    @Override
    public synchronized void getCard(Long cardInstanceId, RequestHandler<CardModel> handler) {
        CardModel card = cards.get(cardInstanceId);
        if (card == null) {
            handler.caught(new ResultError("404", "no such card"), null);
            return;
        }
        handler.onSuccess(card);
    }
}
