package com.alibaba.dingtalk.oabase.models;

import java.util.List;

/** The micro apps an org has on its workbench. */
public class OrgMicroAPPObject {
    public long orgId;
    public String orgName;
    public List<MicroAPPObject> microAPPList;
}
