package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * What an admin of an org may manage there.
 */
public class OrgAdminPermissionObject implements Serializable {
    /** The admin may open the org's further settings. */
    public boolean mMoreSetting;
}
