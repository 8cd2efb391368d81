package com.alibaba.android.dingtalkim.plusonescene.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * The server's answer to a repeat count: the message and the times it was repeated.
 */
public final class RepeatMsgResponse implements Marshal {
    @FieldId(1)
    public Long msgId;

    @FieldId(2)
    public Integer times;

    @Override
    public void decode(int fieldId, Object object) {
        switch (fieldId) {
            case 1:
                this.msgId = (Long) object;
                return;
            case 2:
                this.times = (Integer) object;
                return;
            default:
        }
    }
}
