package com.alibaba.android.avbase.idl.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** One power message of an interaction push: its id, topic (the live's uuid), sender, kind, domain, time sent and body. */
public final class LivePushMessageModel implements Marshal {
    @FieldId(1)
    public String messageId;

    @FieldId(2)
    public String topic;

    @FieldId(3)
    public String userId;

    @FieldId(4)
    public int subtype;

    @FieldId(5)
    public String domain;

    @FieldId(6)
    public long sendTime;

    @FieldId(7)
    public byte[] dataBytes;

    @Override
    public void decode(int id, Object o) {
        switch (id) {
            case 1:
                messageId = (String) o;
                break;
            case 2:
                topic = (String) o;
                break;
            case 3:
                userId = (String) o;
                break;
            case 4:
                subtype = ((Number) o).intValue();
                break;
            case 5:
                domain = (String) o;
                break;
            case 6:
                sendTime = ((Number) o).longValue();
                break;
            case 7:
                dataBytes = (byte[]) o;
                break;
            default:
                break;
        }
    }
}
