package com.alibaba.dingtalk.oabase.idl;

import com.selrovel.idl.FieldId;

/** The workbenches of the person's orgs as the server sends them. */
public class OrchardModel {
    @FieldId(1)
    public java.util.List<OrchardOrgModel> orgModelList;
    @FieldId(2)
    public java.util.Map<Long, OrchardOrgAppListModel> orgAppsMap;
}
