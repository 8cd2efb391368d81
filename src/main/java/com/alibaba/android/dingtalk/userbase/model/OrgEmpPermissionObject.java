package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A permission of an org member: its type, whether it is open and editable, and the departments and people it allows. */
public class OrgEmpPermissionObject implements Serializable {
    public boolean canEdit;
    public boolean open;
    public int permissionType;
    public List<OrgNodeItemObject> permits;
}
