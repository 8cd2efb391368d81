package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateResultModel;
import com.selrovel.idl.client.RequestHandler;

/** The meeting server's content review: an uploaded image is checked before others see it; the verdict comes as a push. */
public interface MoziConfBusinessSecurityService {
    void validate(MoziSecurityValidateModel model, RequestHandler<MoziSecurityValidateResultModel> handler);
}
