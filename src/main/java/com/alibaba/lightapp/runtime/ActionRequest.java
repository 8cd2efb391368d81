package com.alibaba.lightapp.runtime;

import org.json.JSONObject;

/**
 * One call from a page: the action, its JSON arguments, and the id its answer goes back under.
 */
public class ActionRequest {
    public String action;
    public JSONObject args;
    public String callbackId;

    public ActionRequest(String action, JSONObject args, String callbackId) {
        this.action = action;
        this.args = args;
        this.callbackId = callbackId;
    }
}
