package com.alibaba.wukong.hulk.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** One push of the "hulk" topic: the pushes of several sync topics, carried together. */
public class HulkPushModel implements Marshal {
    @FieldId(1)
    public List<PushDataModel> pushDataList;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int id, Object o) {
        if (id == 1) {
            pushDataList = (List<PushDataModel>) o;
        }
    }
}
