package com.alibaba.wukong.hulk.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** One sync topic's push inside a hulk push: the topic, the codec of its data ("dt") and the data. */
public class PushDataModel implements Marshal {
    @FieldId(1)
    public String topic;

    @FieldId(2)
    public String dt;

    @FieldId(3)
    public byte[] data;

    @Override
    public void decode(int id, Object o) {
        switch (id) {
            case 1:
                topic = (String) o;
                break;
            case 2:
                dt = (String) o;
                break;
            case 3:
                data = (byte[]) o;
                break;
            default:
                break;
        }
    }
}
