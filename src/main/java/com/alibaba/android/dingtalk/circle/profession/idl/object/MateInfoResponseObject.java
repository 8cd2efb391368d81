package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.MateInfoResponse;

/** The answer of the server for the screens. */
public class MateInfoResponseObject {

    /** The object of the server's answer; null for null. */
    public static MateInfoResponseObject fromIdl(MateInfoResponse model) {
        if (model == null) {
            return null;
        }
        return new MateInfoResponseObject();
    }
}
