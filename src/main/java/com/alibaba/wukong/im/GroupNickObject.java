package com.alibaba.wukong.im;

import java.io.Serializable;

/**
 * One member's nickname in one group, with its pinyin for search.
 */
public class GroupNickObject implements Serializable {
    private String conversationId;
    private long openId;
    private String groupNick;
    private String groupNickPinyin;

    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public long getOpenId() { return openId; }
    public void setOpenId(long openId) { this.openId = openId; }
    public String getGroupNick() { return groupNick; }
    public void setGroupNick(String groupNick) { this.groupNick = groupNick; }
    public String getGroupNickPinyin() { return groupNickPinyin; }
    public void setGroupNickPinyin(String groupNickPinyin) { this.groupNickPinyin = groupNickPinyin; }
}
