/*
 * Exposes two page actions that open web pages in the app's web view. saveToWiki builds a picker
 * URL from optional request arguments, remembers the callback id and returns a deferred response.
 * Its outcome arrives as a "set_savetowiki_result" event on a shared channel, and the subscriber
 * registered in onCreate forwards it to that id. openPage formats a document URL from a required
 * id and answers immediately. onDestroy removes the subscription before the base class tears down.
 */
package com.alibaba.lightapp.runtime.plugin.biz;

import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

public class Wiki extends Plugin {
    private final static String SAVE_TO_WIKI_URL = "https://notes.example/picker/savetowiki";
    private final static String OPEN_PAGE_URL_AT = "https://notes.example/doc/%s";

    private static final String CHANNEL_NAME = "jsapi_biz_wiki";
    private static final String EVENT_NAME_SAVE_TO_WIKI_RESULT = "set_savetowiki_result";

    /**
     * Callback id of the latest saveToWiki call; every channel result is sent to this id, so
     * overlapping saves answer only the last one.
     */
    private String mCallbackId;

    @Override
    public void onCreate() {
        super.onCreate();
        subscribeChannel();
    }

    @Override
    public void onDestroy() {
        unsubscribeChannel();
        super.onDestroy();
    }

    @PluginAction(async = true)
    public ActionResponse saveToWiki(ActionRequest actionRequest) {
        // Error code 16 covers a missing request, callback id or args; the callback id is required
        // because the result is delivered later through the channel.
        if (null == actionRequest || TextUtils.isEmpty(actionRequest.callbackId) || null == actionRequest.args) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(16, "invalid args"));
        }
        mCallbackId = actionRequest.callbackId;

        try {
            // optString returns an empty string for absent keys, so each missing field fails its
            // isEmpty check below and is left out of the URL.
            String corpId = actionRequest.args.optString("corpId");
            String title = actionRequest.args.optString("title");
            String resourceUrl = actionRequest.args.optString("resourceUrl");
            String resourceType = actionRequest.args.optString("resourceType");
            String resourceName = actionRequest.args.optString("resourceName");
            // For example, with only corpId "c1" and title "t" given, addParam runs twice, for
            // corpId and then title, and the other three fields are skipped.
            String requestUrl = SAVE_TO_WIKI_URL;
            if (!TextUtils.isEmpty(corpId)) {
                requestUrl = UrlUtil.addParam(requestUrl, "corpId", corpId);
            }
            if (!TextUtils.isEmpty(title)) {
                requestUrl = UrlUtil.addParam(requestUrl, "title", title);
            }
            if (!TextUtils.isEmpty(resourceUrl)) {
                requestUrl = UrlUtil.addParam(requestUrl, "resourceUrl", resourceUrl);
            }
            if (!TextUtils.isEmpty(resourceType)) {
                requestUrl = UrlUtil.addParam(requestUrl, "resourceType", resourceType);
            }
            if (!TextUtils.isEmpty(resourceName)) {
                requestUrl = UrlUtil.addParam(requestUrl, "resourceName", resourceName);
            }

            // Opening the page is the only work done here; the outcome arrives through
            // mOpenUniSubscriber, hence furtherResponse.
            WebViewInterface.getInstance().openUrl(getContext(), requestUrl, null);
            return ActionResponse.furtherResponse();

        } catch (Exception e) {
            // Any exception while building or opening the URL is reported as code 2, "invalid
            // json".
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "invalid json"));
        }
    }

    @PluginAction(async = true)
    public ActionResponse openPage(ActionRequest actionRequest) {
        // Uses the same validation as saveToWiki, although this action answers synchronously.
        if (null == actionRequest || TextUtils.isEmpty(actionRequest.callbackId) || null == actionRequest.args) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(16, "invalid args"));
        }
        String corpId = actionRequest.args.optString("corpId");
        String id = actionRequest.args.optString("id");
        if (TextUtils.isEmpty(id)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(16, "invalid id"));
        }

        // The id fills the %s slot as given, for example "abc" becomes the last path segment;
        // corpId, when present, is added afterwards as a parameter.
        String requestUrl = String.format(OPEN_PAGE_URL_AT, id);
        if (!TextUtils.isEmpty(corpId)) {
            requestUrl = UrlUtil.addParam(requestUrl, "corpId", corpId);
        }
        WebViewInterface.getInstance().openUrl(getContext(), requestUrl, null);
        // Answers OK as soon as the page is opened, without waiting for any channel event.
        return new ActionResponse(ActionResponse.Status.OK);
    }

    private void subscribeChannel() {
        // The channel is looked up by name on each call instead of being cached; subscribe and
        // unsubscribe pass the same mOpenUniSubscriber instance, so the pair matches.
        IUniqueChannel channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(CHANNEL_NAME);
        if (channel != null) {
            channel.subscribe(EVENT_NAME_SAVE_TO_WIKI_RESULT, false, mOpenUniSubscriber);
        }
    }

    private void unsubscribeChannel() {
        IUniqueChannel channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(CHANNEL_NAME);
        if (channel != null) {
            channel.unsubscribe(EVENT_NAME_SAVE_TO_WIKI_RESULT, mOpenUniSubscriber);
        }
    }

    private IUniSubscriber mOpenUniSubscriber = new IUniSubscriber() {

        @Override
        public void handleEvent(String namespace, String eventName, boolean flag, String extra, JSONObject jsonObject) {
            // A null payload becomes an ERROR response; otherwise the payload's JSON text is sent
            // as the OK result. Both go to the stored mCallbackId.
            if (jsonObject == null) {
                callback(new ActionResponse(ActionResponse.Status.ERROR, "result null"), mCallbackId);
            } else {
                callback(new ActionResponse(ActionResponse.Status.OK, jsonObject.toString()), mCallbackId);
            }
        }
    };

}
