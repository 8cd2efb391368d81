package com.alibaba.wukong.im;

import java.util.List;
import java.util.Map;

/**
 * What a new group is made of: its members, title, icon and first message.
 */
public class CreateConversationParams {
    private Message message;
    private List<Long> openIds;
    private int typeMask;
    private int tag;
    private Map<String, String> extension;
    private int showHistoryType;
    private String uuid;
    private String title;
    private String icon;
    private boolean sceneGroup;
    private String sceneGroupCode;
    private long orgId;
    private GroupIconObject groupIconObject;

    public void setMessage(Message message) { this.message = message; }
    public Message getMessage() { return message; }
    public void setOpenIds(List<Long> openIds) { this.openIds = openIds; }
    public List<Long> getOpenIds() { return openIds; }
    public void setTypeMask(int typeMask) { this.typeMask = typeMask; }
    public int getTypeMask() { return typeMask; }
    public void setTag(int tag) { this.tag = tag; }
    public int getTag() { return tag; }
    public void setExtension(Map<String, String> extension) { this.extension = extension; }
    public Map<String, String> getExtension() { return extension; }
    public void setShowHistoryType(int showHistoryType) { this.showHistoryType = showHistoryType; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getIcon() { return icon; }
    public void setSceneGroup(boolean sceneGroup) { this.sceneGroup = sceneGroup; }
    public void setSceneGroupCode(String sceneGroupCode) { this.sceneGroupCode = sceneGroupCode; }
    public void setOrgId(long orgId) { this.orgId = orgId; }
    public void setGroupIconObject(GroupIconObject groupIconObject) { this.groupIconObject = groupIconObject; }
}
