package com.alibaba.android.user.idl.services;

import com.alibaba.android.user.idl.models.DefectModel;
import com.selrovel.idl.client.RequestHandler;

/**
 * IDL operations service: problems reported by people, for customer service to follow up.
 */
public interface BopsIService {
    void addExternalDefect(DefectModel defect, RequestHandler<Void> handler);
}
