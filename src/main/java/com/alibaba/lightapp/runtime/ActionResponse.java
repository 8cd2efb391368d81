package com.alibaba.lightapp.runtime;

import org.json.JSONObject;

/**
 * The answer to a page's call: a status and its content. furtherResponse() tells the caller the
 * answer comes later, through the callback id.
 */
public class ActionResponse {
    public enum Status {
        OK, ERROR, NO_RESULT
    }

    public final Status status;
    public final Object content;
    public boolean keepCallback;

    public ActionResponse(Status status) {
        this(status, (Object) null);
    }

    public ActionResponse(Status status, String message) {
        this(status, (Object) message);
    }

    public ActionResponse(Status status, JSONObject json) {
        this(status, (Object) json);
    }

    private ActionResponse(Status status, Object content) {
        this.status = status;
        this.content = content;
    }

    public static ActionResponse furtherResponse() {
        ActionResponse response = new ActionResponse(Status.NO_RESULT);
        response.keepCallback = true;
        return response;
    }

    @Override
    public String toString() {
        return "{\"status\":\"" + status + "\",\"content\":" + (content == null ? "null"
                : content instanceof JSONObject ? content.toString() : JSONObject.quote(content.toString())) + "}";
    }
}
