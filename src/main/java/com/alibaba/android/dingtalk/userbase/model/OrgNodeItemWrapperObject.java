package com.alibaba.android.dingtalk.userbase.model;

import java.util.List;

/** One page of an org's tree. */
public class OrgNodeItemWrapperObject {
    public List<OrgNodeItemObject> orgNodeItemObjectList;
}
