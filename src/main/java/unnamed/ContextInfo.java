package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * One side of a strategy context, as the setters of StrategyContext fill it: a conversation, an
 * org, a space or a person; made for a realm context, it already knows whether it is inside.
 */
public class ContextInfo extends ConditionTarget {
    public String conversationType;
    public Long orgId;
    public String orgType;
    public Long spaceId;
    public String spaceType;
    public String spaceTag;

    public ContextInfo() {
    }

    /** A realm context: a private one is inside the org. */
    public ContextInfo(boolean isPrivate) {
        cachedResult = isPrivate;
    }

    public void setConversation(String convType, Conversation conversation) {
        this.conversationType = convType;
        this.conversation = conversation;
    }

    public void setOrg(Long orgId, String orgType) {
        this.orgId = orgId;
        this.orgType = orgType;
    }

    public void setSpace(Long spaceId, String spaceType, String spaceTag) {
        this.spaceId = spaceId;
        this.spaceType = spaceType;
        this.spaceTag = spaceTag;
    }
}
