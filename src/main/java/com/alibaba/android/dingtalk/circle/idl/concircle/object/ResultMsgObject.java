package com.alibaba.android.dingtalk.circle.idl.concircle.object;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.ResultMsg;

/** The answer of the server for the screens. */
public class ResultMsgObject {

    /** The object of the server's answer; null for null. */
    public static ResultMsgObject fromIdl(ResultMsg model) {
        if (model == null) {
            return null;
        }
        return new ResultMsgObject();
    }
}
