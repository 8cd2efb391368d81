package com.alibaba.android.dingtalk.doc.object;

import com.alibaba.android.dingtalk.doc.model.SendFileResult;

import java.io.Serializable;

/** What the document service answers to a file sent. */
public class SendFileResultObject implements Serializable {
    public String cid;
    public long messageId;

    public static SendFileResultObject fromIdl(SendFileResult result) {
        if (result == null) {
            return null;
        }
        SendFileResultObject object = new SendFileResultObject();
        object.cid = result.cid;
        object.messageId = result.messageId == null ? 0L : result.messageId;
        return object;
    }
}
