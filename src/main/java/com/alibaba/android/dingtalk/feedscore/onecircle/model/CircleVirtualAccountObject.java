package com.alibaba.android.dingtalk.feedscore.onecircle.model;

import java.io.Serializable;

/**
 * The account a post is composed as: its author type ("announcer" for an org's announcements) and uid,
 * the org it is scoped to, and what it may do on the compose page.
 */
public class CircleVirtualAccountObject implements Serializable {
    public String authorType;
    public long authorUid;
    public long scopeOrgId;
    public String scopeOrgName;
    /** The page stays until the post is sent. */
    public boolean waitUntilFinish;
    public boolean canInputTopic;
    public boolean canSelectScope;

    public String getAuthorType() {
        return authorType;
    }

    public long getAuthorUid() {
        return authorUid;
    }

    public long getScopeOrgId() {
        return scopeOrgId;
    }

    public String getScopeOrgName() {
        return scopeOrgName;
    }

    public boolean isWaitUntilFinish() {
        return waitUntilFinish;
    }

    public boolean isCanInputTopic() {
        return canInputTopic;
    }

    public boolean isCanSelectScope() {
        return canSelectScope;
    }
}
