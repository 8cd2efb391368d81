package com.alibaba.android.dingtalkim.plusonescene.object;

import com.alibaba.android.dingtalkim.plusonescene.model.RepeatMsgResponse;

/**
 * The times a message was repeated, as the server answered them.
 */
public final class RepeatMsgResponseObject {
    public long msgId;
    public int times;

    /** None for no answer; a missing field counts 0. */
    public static RepeatMsgResponseObject fromIdl(RepeatMsgResponse model) {
        if (model == null) {
            return null;
        }
        RepeatMsgResponseObject o = new RepeatMsgResponseObject();
        o.msgId = model.msgId == null ? 0L : model.msgId;
        o.times = model.times == null ? 0 : model.times;
        return o;
    }
}
