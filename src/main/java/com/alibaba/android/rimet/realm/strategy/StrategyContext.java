/*
 * Describes one action by business name plus optional source and target ContextInfo objects. Each
 * conversation, org, space and user setter creates the ContextInfo on first use and then fills
 * only its own part, so several setters build up one context. The realm setters instead replace
 * the whole object, so a realm setter called after other setters drops what they set.
 */
package com.alibaba.android.rimet.realm.strategy;

import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;

import unnamed.ContextInfo;

public class StrategyContext implements Serializable {
    // 对应行为业务名
    public String bizName;
    public ContextInfo source;
    public ContextInfo target;

    /**
     * Creates target only when absent, so values from earlier setters are kept.
     */
    private void buildTargetContext() {
        if (target == null) {
            target = new ContextInfo();
        }
    }

    private void buildSourceContext() {
        if (source == null) {
            source = new ContextInfo();
        }
    }

    public void setTargetConversationContext(String convType, Conversation conversation) {
        buildTargetContext();
        target.setConversation(convType, conversation);
    }

    public void setTargetOrgContext(Long orgId, String orgType) {
        buildTargetContext();
        target.setOrg(orgId, orgType);
    }

    public void setTargetSpaceContext(Long spaceId, String spaceType, String spaceTag) {
        buildTargetContext();
        target.setSpace(spaceId, spaceType, spaceTag);
    }

    public void setTargetUserContext(Long userId) {
        buildTargetContext();
        target.userId = userId;
    }

    /**
     * Replaces target outright: setTargetOrgContext followed by this call loses the org, while the
     * reverse order keeps the new object and adds the org to it.
     */
    public void setTargetRealmContext(boolean isPrivate) {
        target = new ContextInfo(isPrivate);
    }

    public void setSourceRealmContext(boolean isPrivate) {
        source = new ContextInfo(isPrivate);
    }

    public void setSourceConversationContext(String convType, Conversation conversation) {
        buildSourceContext();
        source.setConversation(convType, conversation);
    }

    public void setSourceOrgContext(Long orgId, String orgType) {
        buildSourceContext();
        source.setOrg(orgId, orgType);
    }

    public void setSourceSpaceContext(Long spaceId, String spaceType, String spaceTag) {
        buildSourceContext();
        source.setSpace(spaceId, spaceType, spaceTag);
    }

    public void setSourceUserContext(Long userId) {
        buildSourceContext();
        source.userId = userId;
    }

}
