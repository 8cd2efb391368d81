package com.alibaba.wukong.idl.sync.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** The sync position of one topic as the server gives it at sign-in. */
public class SyncTopicModel implements Marshal {
    @FieldId(1)
    public Long pts;

    @FieldId(2)
    public Long seq;

    @FieldId(3)
    public Long highPts;

    @FieldId(4)
    public Long timestamp;

    @FieldId(5)
    public String tooLong2Tag;

    public String topic;

    /** The position of the topic, named by it; null for none. */
    public static SyncTopicModel toInfoModel(SyncTopicModel model, String topic) {
        if (model == null) {
            return null;
        }
        model.topic = topic;
        return model;
    }

    @Override
    public void decode(int id, Object o) {
        switch (id) {
            case 1:
                pts = (Long) o;
                break;
            case 2:
                seq = (Long) o;
                break;
            case 3:
                highPts = (Long) o;
                break;
            case 4:
                timestamp = (Long) o;
                break;
            case 5:
                tooLong2Tag = (String) o;
                break;
            default:
                break;
        }
    }
}
