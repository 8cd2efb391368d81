package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A change in one of the user's organisations, as pushed to the event center.
 */
public class OrganizationChangeObject implements Serializable {
    public long orgId;
    /** When the change happened; a change no newer than the last handled one is ignored. */
    public long time;
    public boolean userRightsChange;
    /** Text shown to the user about the change. */
    public String brief;
    public boolean isLevelChange;
}
