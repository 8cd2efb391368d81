package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziBizFunctionModel;

import java.util.List;

/** Business data of a conference. */
public interface ConfBusinessService {
    int getSelectCountLimit();

    String getSelectCountLimitTips();

    boolean isFunctionEnabled(String functionKey);

    void initBizFunctionData(List<MoziBizFunctionModel> models);

    MoziBizFunctionModel getFunctionModel(String functionKey);
}
