package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamUpdateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineResultModel;
import com.selrovel.idl.client.RequestHandler;

/**
 * The conference server's MoziConfAppService, as the RPC client calls it ("/r/MoziConfAppService/<method>").
 */
public interface MoziConfAppService {
    void queryEngine(MoziQueryEngineModel model, RequestHandler<MoziQueryEngineResultModel> callback);

    void getJoinInfo(MoziGetJoinInfoModel model, RequestHandler<MoziGetJoinInfoResultModel> callback);

    void closeConf(MoziCloseConfModel model, RequestHandler<MoziCloseConfResultModel> callback);

    void queryAmount(MoziQueryAmountModel model, RequestHandler<MoziQueryAmountResultModel> callback);

    /** Changes how self's published stream is mixed, from {@code originalValue} to {@code updatedValue}. */
    void mixStreamUpdate(MoziMixStreamUpdateModel model, RequestHandler<MoziConfCommonResult> callback);
}
