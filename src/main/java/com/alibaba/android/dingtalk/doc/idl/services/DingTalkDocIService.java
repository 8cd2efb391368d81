package com.alibaba.android.dingtalk.doc.idl.services;

import com.alibaba.android.dingtalk.doc.model.DentryUrlParamModel;
import com.alibaba.android.dingtalk.doc.model.DocumentCreateByTempParam;
import com.alibaba.android.dingtalk.doc.model.DocumentVO;
import com.alibaba.android.dingtalk.doc.model.SendFileResult;
import com.alibaba.android.dingtalk.doc.model.SendFileV2Param;
import com.selrovel.idl.client.RequestHandler;

/** The document service on the long connection ("/r/DingTalkDocIService/<method>"). */
public interface DingTalkDocIService {
    void generateDentryUrl(DentryUrlParamModel param, RequestHandler<String> handler);

    void createByTempFile(DocumentCreateByTempParam param, RequestHandler<DocumentVO> handler);

    void sendFileV2(SendFileV2Param param, RequestHandler<SendFileResult> handler);
}
