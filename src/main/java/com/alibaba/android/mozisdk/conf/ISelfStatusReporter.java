package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.StatusReportModel;

/** Sends self's status changes of a session to the conference server. */
public interface ISelfStatusReporter {
    void reportSelfStatus(StatusReportModel reportModel, DDCallback<MoziUserStatusChangeResultModel> callback);
}
