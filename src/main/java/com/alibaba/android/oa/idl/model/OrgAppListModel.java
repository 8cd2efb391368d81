package com.alibaba.android.oa.idl.model;

import com.selrovel.idl.FieldId;

/** The apps of an org, by version and signature. */
public class OrgAppListModel {
    @FieldId(1)
    public java.util.List<OrgAppItemModel> orgAppItemModelList;
}
