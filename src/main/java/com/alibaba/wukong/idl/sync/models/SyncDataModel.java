package com.alibaba.wukong.idl.sync.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** One item of a sync package: the stream and object type it belongs to and its packed model. */
public class SyncDataModel implements Marshal {
    @FieldId(1)
    public String streamId;

    @FieldId(2)
    public Integer objectType;

    @FieldId(3)
    public byte[] data;

    @Override
    public void decode(int id, Object o) {
        switch (id) {
            case 1:
                streamId = (String) o;
                break;
            case 2:
                objectType = (Integer) o;
                break;
            case 3:
                data = (byte[]) o;
                break;
            default:
                break;
        }
    }
}
