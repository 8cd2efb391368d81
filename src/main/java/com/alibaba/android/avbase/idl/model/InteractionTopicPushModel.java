package com.alibaba.android.avbase.idl.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** A push of a live's interaction topic (the para sync's "live.interact"): the power messages it carries. */
public final class InteractionTopicPushModel implements Marshal {
    @FieldId(1)
    public List<LivePushMessageModel> data;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int id, Object o) {
        if (id == 1) {
            data = (List<LivePushMessageModel>) o;
        }
    }
}
