package com.alibaba.android.dingtalk.doc.object;

import com.alibaba.android.dingtalk.doc.model.SendFileV2Param;

import java.io.Serializable;

/** A file to send to a chat through the document service. */
public class SendFileObject implements Serializable {
    public long spaceId;
    public long dentryId;
    public String cid;

    public static SendFileV2Param toIdl(SendFileObject object) {
        if (object == null) {
            return null;
        }
        SendFileV2Param param = new SendFileV2Param();
        param.spaceId = object.spaceId;
        param.dentryId = object.dentryId;
        param.cid = object.cid;
        return param;
    }
}
