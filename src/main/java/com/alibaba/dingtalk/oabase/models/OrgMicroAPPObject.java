package com.alibaba.dingtalk.oabase.models;

import java.util.List;

/** The micro apps an org has on its workbench. */
public class OrgMicroAPPObject {
    public long orgId;
    public String orgName;
    public List<MicroAPPObject> microAPPList;
    public String corpId;
    /** The org shows its own page (oaHomePage) in place of the app list. */
    public boolean isCustomed;
    public String oaHomePage;
    /** A retail org's workbench. */
    public boolean retail;
    public List<ShortcutObject> shortCutsList;
    public CustomAppStoreObject customAppStoreModel;
}
