package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziBizFunctionModel;

import java.util.List;

/** Business data of a conference. */
public interface ConfBusinessService extends ApiService {
    int getSelectCountLimit();

    String getSelectCountLimitTips();

    boolean isFunctionEnabled(String functionKey);

    void initBizFunctionData(List<MoziBizFunctionModel> models);

    MoziBizFunctionModel getFunctionModel(String functionKey);

    /** Takes the member limit and its tips from a create answer. */
    void syncConfBusinessData(CreateConfResultObject createConfResultObject);

    /** Asks the server how many more members the conference may take (and the tips when none). */
    void rpcLoadConfBusinessData(com.alibaba.android.mozisdk.utils.DDCallback<unnamed.MemberCountResponse> callback);
}
