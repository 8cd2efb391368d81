package com.alibaba.android.dingtalk.interactivecard.idl;

import com.selrovel.idl.client.RequestHandler;

/** The card service of the server: the card instances apps send. */
public interface CardIService {
    void getCard(Long cardInstanceId, RequestHandler<CardModel> handler);
}
