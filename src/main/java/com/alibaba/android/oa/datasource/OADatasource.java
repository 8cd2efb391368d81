package com.alibaba.android.oa.datasource;

import android.content.Context;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

/** Where the work tab reads the orgs' workbenches from. */
public interface OADatasource {
    OrgMicroAPPObject fetchOAData(long orgId);

    long getCurrentOrgId(Context context);

    boolean isMicroAppShowUpdate(MicroAPPObject app);
}
