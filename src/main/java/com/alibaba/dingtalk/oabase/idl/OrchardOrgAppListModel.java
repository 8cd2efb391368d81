package com.alibaba.dingtalk.oabase.idl;

import com.selrovel.idl.FieldId;

/** The apps of an org's workbench. */
public class OrchardOrgAppListModel {
    @FieldId(1)
    public java.util.List<OrchardOrgAppModel> orgAppModelList;
}
