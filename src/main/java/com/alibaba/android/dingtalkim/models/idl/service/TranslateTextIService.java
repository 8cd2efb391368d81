package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.idl.TranslateResult;
import com.alibaba.android.dingtalkim.models.idl.TranslateTextModel;
import com.selrovel.idl.client.RequestHandler;

/** The server's translation of a message's text. */
public interface TranslateTextIService {
    void translateText(TranslateTextModel model, RequestHandler<TranslateResult> handler);
}
