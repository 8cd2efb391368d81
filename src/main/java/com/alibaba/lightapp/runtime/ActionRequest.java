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

    /** The service the action is of ("biz.resource"). */
    public String service;
    /** The page's url the call is checked against, and the url the page shows now. */
    public String url;
    public String currentUrl;
    /** Where the page was opened from, and how the permission service decided the call (its auth type). */
    public int fromType;
    public int authType;
}
