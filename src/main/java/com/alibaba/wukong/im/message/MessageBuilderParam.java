package com.alibaba.wukong.im.message;

import java.util.Map;

/**
 * What a text message to build holds: its text, the people it mentions (uid to the name shown) and the roles it
 * mentions (role id to the name shown).
 */
public class MessageBuilderParam {
    public String text;
    public Map<Long, String> atOpenIds;
    public Map<Long, String> atCustomRoleIds;
}
