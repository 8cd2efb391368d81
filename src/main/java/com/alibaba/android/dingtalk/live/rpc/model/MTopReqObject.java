package com.alibaba.android.dingtalk.live.rpc.model;

import com.google.gson.Gson;

/** A request passed through the tunnel service, sent as JSON text. */
public class MTopReqObject {

    /** The JSON text of the request; null for null. */
    public static String toJson(MTopReqObject object) {
        return object == null ? null : new Gson().toJson(object);
    }
}
