package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * A message as the messaging server carries it.
 */
public final class MessageModel implements Marshal {
    @FieldId(1)
    public Long messageId;
    @FieldId(2)
    public String conversationId;
    @FieldId(3)
    public Long openIdEx;
    @FieldId(4)
    public Long createdAt;
    @FieldId(5)
    public String text;
    /** The message's body, when the server hands it apart from the message. */
    @FieldId(6)
    public BaseMessageModel baseMessage;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.messageId = (Long) value; break;
            case 2: this.conversationId = (String) value; break;
            case 3: this.openIdEx = (Long) value; break;
            case 4: this.createdAt = (Long) value; break;
            case 5: this.text = (String) value; break;
            case 6: this.baseMessage = (BaseMessageModel) value; break;
        }
    }
}
