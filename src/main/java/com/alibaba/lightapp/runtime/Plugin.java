package com.alibaba.lightapp.runtime;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A page plug-in: pages call its methods marked {@link PluginAction} by name, with JSON arguments
 * (see {@link #execute}). Answers given later go to the {@link ResponseCallback} under their callback id.
 */
public class Plugin {

    /** Where the plug-in's later answers go: the page's bridge. */
    public interface ResponseCallback {
        void onResponse(ActionResponse response, String callbackId);
    }

    private Context mContext;
    private ResponseCallback mCallback;
    android.view.View mParentView;

    public void init(Context context, ResponseCallback callback) {
        mContext = context;
        mCallback = callback;
        onCreate();
    }

    /** Moves the plug-in to another manager of its page: its later answers go there. */
    public void setup(PluginManager pluginManager) {
        mCallback = pluginManager.mResponder;
        mParentView = pluginManager.pageView();
    }

    /** The view of the page the plug-in serves; null when its page is not a view. */
    public android.view.View getParentView() {
        return mParentView;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public Context getContext() {
        return mContext;
    }

    /** The id of the app whose page made the request (its "appId" argument). */
    protected String getAppId(ActionRequest request) {
        return request.args == null ? null : request.args.optString("appId", null);
    }

    /**
     * Runs the action named in the request. An unknown action answers an error; an action that
     * answers later returns {@link ActionResponse#furtherResponse()}.
     */
    public ActionResponse execute(ActionRequest request) {
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(request.action) && method.isAnnotationPresent(PluginAction.class)) {
                try {
                    return (ActionResponse) method.invoke(this, request);
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(3, String.valueOf(cause.getMessage())));
                }
            }
        }
        return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(1, "no such action: " + request.action));
    }

    public void callback(ActionResponse response, String callbackId) {
        if (mCallback != null) {
            mCallback.onResponse(response, callbackId);
        }
    }

    public void success(String callbackId) {
        callback(new ActionResponse(ActionResponse.Status.OK), callbackId);
    }

    public void success(JSONObject result, String callbackId) {
        callback(new ActionResponse(ActionResponse.Status.OK, result), callbackId);
    }

    public void fail(String message, String callbackId) {
        callback(new ActionResponse(ActionResponse.Status.ERROR, message), callbackId);
    }

    public void fail(JSONObject error, String callbackId) {
        callback(new ActionResponse(ActionResponse.Status.ERROR, error), callbackId);
    }

    public static JSONObject buildErrorResult(int errorCode, String errorMessage) {
        return buildErrorResult(String.valueOf(errorCode), errorMessage);
    }

    public static JSONObject buildErrorResult(String errorCode, String errorMessage) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", errorCode);
            json.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            // keys and string values never fail
        }
        return json;
    }

    /** The object's keys and their values as text; null for no object. */
    protected static Map<String, String> jsonObjectToMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
