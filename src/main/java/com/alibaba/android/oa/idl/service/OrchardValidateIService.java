package com.alibaba.android.oa.idl.service;

import com.alibaba.android.oa.idl.model.OrchardCheckModel;
import com.alibaba.android.oa.idl.model.OrchardLackDataModel;
import com.selrovel.idl.client.RequestHandler;

/** The server's check of the workbench data the device holds. */
public interface OrchardValidateIService {
    void report(OrchardCheckModel model, RequestHandler<Void> handler);

    void lackDataReport(OrchardLackDataModel model, RequestHandler<Void> handler);
}
