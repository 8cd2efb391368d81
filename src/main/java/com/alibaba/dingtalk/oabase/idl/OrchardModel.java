package com.alibaba.dingtalk.oabase.idl;

import com.selrovel.idl.FieldId;

/** The workbenches of the person's orgs as the server sends them. */
public class OrchardModel {
    @FieldId(1)
    public java.util.List<OrchardOrgModel> orgModelList;
    @FieldId(2)
    public java.util.Map<Long, OrchardOrgAppListModel> orgAppsMap;
    /** The notices of the work tab and its apps, by tab or app id. */
    @FieldId(3)
    public java.util.Map<Long, RedDot> notificationsMap;
}
