package com.alibaba.android.note.idl.model;

import com.alibaba.wukong.idl.im.models.ContentModel;
import com.selrovel.idl.FieldId;

/**
 * IDL model of the note server: a chat message kept as a memo (its id, who sent it, and its content
 * where the chat could read it).
 */
public class Msg {
    @FieldId(1)
    public Long msgId;
    @FieldId(2)
    public String senderName;
    @FieldId(3)
    public ContentModel content;
}
