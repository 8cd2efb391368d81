package com.alibaba.wukong.im;

import java.io.Serializable;

/**
 * A change of a group's icon: the icon's media id, its kind, the system message that tells the members, and the
 * custom icon it was made from.
 */
public class UpdateGroupIconParams implements Serializable {
    public String iconUrl;
    public Conversation.GroupIconType groupIconType;
    public Message message;
    public CustomIconObject customIconObject;
}
