/*
 * Base plugin contract for document features, looked up from the service locator by its class.
 * Every method here is a default: checks return false, DocResult methods return null, and the rest
 * do nothing. Callers must therefore accept a null result and a callback that this class never
 * invokes. Implementations override what they support, and results come back either as a returned
 * DocResult or through JSAPIAsyncCallback and ApiEventListener.
 */
package com.alibaba.android.dingtalk.doc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalk.doc.biztype.DocContainerBizType;
import com.alibaba.android.dingtalk.doc.object.DocumentCreateByTempObject;
import com.alibaba.android.dingtalk.doc.object.DocumentObject;
import com.alibaba.android.dingtalk.doc.object.SendFileObject;
import com.alibaba.android.dingtalk.doc.object.SendFileResultObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.wukong.im.Message;

import java.util.Map;

import org.json.JSONObject;

import unnamed.BaseConfig;
import unnamed.DocInfo;
import unnamed.ServiceLocator;

/**
 * WEDoc Plugin Interface
 * <p>
 */
@RegisterPlugin("module_doc")
public abstract class WEDocInterface extends BaseConfig {

    /**
     * 获取实例
     */
    public static WEDocInterface getInstance() {
        // Lookup is by class on every call; no instance is cached in this class.
        return ServiceLocator.getInstance().getPlugin(WEDocInterface.class);
    }

    /**
     * Defaults to false, so a caller that checks readiness will not proceed with this base
     * behavior.
     */
    public boolean isReady() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public void handlePermissions(String[] permissions) {
    }

    public void attachActivity(Activity activity) {
    }

    public void detachActivity(Activity activity) {
    }

    /**
     * The default of false means no URL is claimed as a document link to handle.
     */
    public boolean shouldHandleUrl(Context context, String url) {
        return false;
    }

    /**
     * @param context (通常为一个Activity)
     * @param jsonObject JSONObject需要传递的参数
     * @param callback JSAPIAsyncCallback
     */
    public DocResult createDocumentAsync(Context context, JSONObject jsonObject, JSAPIAsyncCallback callback) {
        // Returns null without calling the callback, so a caller waiting on onResult gets no reply
        // from this default.
        return null;
    }

    /**
     * @param context (通常为一个Activity)
     * @param jsonObject JSONObject需要传递的参数
     * @return DocResult
     */
    public DocResult openLink(Context context, JSONObject jsonObject) {
        return null;
    }

    /**
     * @param context (通常为一个Activity)
     * @param jsonObject JSONObject需要传递的参数
     * @param callback JSAPIAsyncCallback
     * @return DocResult
     */
    public DocResult openLinkAsync(Context context, JSONObject jsonObject, JSAPIAsyncCallback callback) {
        // As with the other async defaults, the callback is not invoked here and the returned
        // result is null.
        return null;
    }

    public DocResult createDocument(Context context, JSONObject jsonObject) {
        return null;
    }

    public boolean isDocUrl(String url) {
        return false;
    }

    public void attachWebView(Activity activity, WebViewWrapper webView) {
    }

    public void detachWebView(Activity activity, WebViewWrapper webView) {
    }

    public void attachWebViewMode(Activity activity, WebViewWrapper webView, boolean readMode) {
    }

    public void attachWebViewWithType(Activity activity, WebViewWrapper webView, DocContainerBizType type) {
    }

    /**
     * @param context (通常为一个Activity)
     * @param jsonObject JSONObject需要传递的参数
     * @param callback JSAPIAsyncCallback
     */
    public DocResult saveAsync(Context context, JSONObject jsonObject, JSAPIAsyncCallback callback){
        return null;
    }

    /**
     * Same default as the other async methods: a null result and no callback.
     */
    public DocResult invokeAsync(Context context, JSONObject jsonObject, JSAPIAsyncCallback callback) {
        return null;
    }
    
    public void onDestroyDoc() { 
    }

    public void setActivityVisible(Activity context, boolean isVisible) {
    }

    public void handleIntentBundle(Context context, Bundle bundle) {
    }

    /**
     * Result holder shared by the sync and async calls, with a success flag, message text and an
     * optional JSON payload; unset fields stay false or null.
     */
    public static final class DocResult {
        public boolean success;
        public String message;
        public JSONObject data;
    }

    public interface JSAPIAsyncCallback {
        void onResult(DocResult docResult);
    }

    public void callStringApi(DocInfo docInfo, ApiEventListener<String> apiEventListener) {;
    }

    public void invokeStringApi(DocInfo docInfo, ApiEventListener<String> apiEventListener) {

    }

    /**
     * 根据模板创建文档
     * @param documentCreateByTempObject 创建的文档参数
     * @param apiEventListener 结果回调
     */
    public void createByTemplate(DocumentCreateByTempObject documentCreateByTempObject, ApiEventListener<DocumentObject> apiEventListener) {

    }

    /**
     * 发送文件
     */
    public void sendFile(SendFileObject sendFileObject, Map<String, String> extra, ApiEventListener<SendFileResultObject> apiEventListener) {

    }

    /**
     * No-op by default: incoming IM messages are ignored unless an implementation overrides this
     * method.
     */
    public void handleImMessage(Message message) {

    }
}
