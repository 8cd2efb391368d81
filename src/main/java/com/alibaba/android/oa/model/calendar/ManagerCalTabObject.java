package com.alibaba.android.oa.model.calendar;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** One block of the manager calendar tab: its app, link, texts and key/value attributes. */
public class ManagerCalTabObject implements Serializable {
    public String mAppId;
    public String mAppIcon;
    public ManagerCalLinkObject mLinkModel;
    public List<ManagerCalTextObject> mTextModels;
    public Map<String, String> mAttributeMap;
    /** The people and departments an avatar block shows, and how many it counts. */
    public List<com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject> mOrgNodes;
    public int mOrgNodeNum;
}
