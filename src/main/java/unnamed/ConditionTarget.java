package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;

/**
 * The side of an action (its source or its target) that a realm condition checks for being inside
 * or outside the org: an answer the caller already has, else the person, contact, conversation,
 * owner or group it names.
 */
public class ConditionTarget implements Serializable {
    /** The caller's own answer: true inside, false outside; null when it has none. */
    public Boolean cachedResult;
    public Long userId;
    public String contactId;
    public transient Conversation conversation;
    public String conversationId;
    public Long ownerId;
    public String groupId;
}
