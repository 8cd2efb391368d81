package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.TagInfoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A department of an org. */
public class OrgDeptObject implements Serializable {
    public long deptId;
    public String deptName;
    /** A department of a linked (union) org, shown here but managed by its own org. */
    public boolean unionNode;
    public long orgId;
    public String brief;
    public String deptPathName;
    public String ext;
    public String phone;
    public String shortDept;
    public String stateCode;
    public String titleInDept;
    public String vOrgNo;
    public String vOrgDeptManagerStaffId;
    public int mDeptType;
    public int memberCount;
    public boolean hideMemberCount;
    public boolean isDelete;
    public int unionNodeType;
    public boolean unionRootNode;
    public OrgDeptSettingObject deptSetting;
    public List<LabelObject> clientShowLabels;
    public List<TagInfoModel> tags;
    /** The department's chain of master departments. */
    public ArrayList<OrgDeptObject> masterDeptNodeList;
}
