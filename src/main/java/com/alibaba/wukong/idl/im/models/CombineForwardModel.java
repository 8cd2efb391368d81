package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

import java.util.List;
import java.util.Map;

/**
 * Messages forwarded as one combined message: their ids in order, their content types, the
 * extension of the combined message and the content the server is to use instead of its own.
 */
public class CombineForwardModel {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public String toConversationId;
    @FieldId(3)
    public Map<String, Integer> msgTypes;
    @FieldId(4)
    public List<Long> msgIds;
    @FieldId(5)
    public Map<String, String> extension;
    @FieldId(6)
    public Map<String, ContentModel> modifyContent;
    @FieldId(7)
    public String senderContext;
}
