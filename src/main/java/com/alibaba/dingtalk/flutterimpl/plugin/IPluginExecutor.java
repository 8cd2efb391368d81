package com.alibaba.dingtalk.flutterimpl.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.dingtalk.flutterinterface.plugin.FlutterAPIResponse;

import org.json.JSONObject;

/**
 * The Flutter page the plug-ins serve: its screen, view and address, the events it is sent, and the way
 * later answers go back to it.
 */
public interface IPluginExecutor {
    String getCurrentUrl();

    View getContainerView();

    Activity getActivity();

    Context getContext();

    /** The address a request of the page really goes to. */
    String getRealUrl(String url);

    void dispatchEvent(String channelEvent, JSONObject data);

    /** Hands an answer that comes after the call has returned to the page, under its callback id. */
    void doCallbackToJs(FlutterAPIResponse response, String callbackId);

    void reload();
}
