package com.alibaba.wukong.idl.translate.client;

import com.alibaba.wukong.idl.translate.models.TranslateUploadModel;
import com.selrovel.idl.client.RequestHandler;

/** The server's translate service ("/r/TranslateIService/translate"). */
public interface TranslateIService {
    void translate(TranslateUploadModel model, RequestHandler<Object> handler);
}
