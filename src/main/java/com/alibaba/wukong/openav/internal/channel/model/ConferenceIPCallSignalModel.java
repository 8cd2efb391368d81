/*
 * Signal model holding a single message content string, which decode sets when the FieldId is 1;
 * other ids are ignored.
 */
package com.alibaba.wukong.openav.internal.channel.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class ConferenceIPCallSignalModel implements Marshal {
    @FieldId(1)
    public String messageContent;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.messageContent = (String) value; break;
        }
    }
}
