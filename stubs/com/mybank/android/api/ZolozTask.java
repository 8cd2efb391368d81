// Stands in for the face SDK's (the maker's) verification task; the member names are those its
// callers use: the task's context (a) and its verification (b), and the JSON and bundle helpers.
package com.mybank.android.api;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.zim.api.ZIMMetaInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ZolozTask {
    public Context a;
    public ZolozZhubTask b;

    public ZolozTask(Context context) {
        this.a = context;
    }

    /** The string of the key, or "" without one. */
    public static String a(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static void a(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
            // a value JSON can't hold is left out
        }
    }

    /** The meta info as JSON. */
    public static Object a(ZIMMetaInfo metaInfo) {
        try {
            return new JSONObject(JSON.toJSONString(metaInfo));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The arguments' strings by key. */
    public static Map<String, String> a(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    public static Bundle a(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
