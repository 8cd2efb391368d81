package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

import java.util.List;

/** IDL model of one page of an org's tree, and whether the asker may manage it. */
public class OrgNodeListModel {
    @FieldId(1)
    public List<OrgNodeModel> nodes;
    @FieldId(2)
    public Boolean hasMore;
    @FieldId(3)
    public Boolean canManage;
    @FieldId(4)
    public Integer total;
}
