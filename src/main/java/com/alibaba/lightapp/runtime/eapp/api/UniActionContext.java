package com.alibaba.lightapp.runtime.eapp.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * The context of one mini-app action: answers it with success (keeping the callback for more
 * answers or not) or an error, and gives the activity it runs in.
 */
public interface UniActionContext {
    void success(JSONObject result);

    void successWithKeep(JSONObject result);

    void success();

    void successWithKeep();

    void error(int code, String message);

    Activity getActivity();
}
