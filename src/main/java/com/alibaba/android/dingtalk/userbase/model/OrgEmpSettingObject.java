package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** An org member's settings: what the org shows of its members. */
public class OrgEmpSettingObject implements Serializable {
    public boolean customizedPortal;
    public boolean memberView;
    public boolean mobileHide;
    public boolean shareMobile;
}
