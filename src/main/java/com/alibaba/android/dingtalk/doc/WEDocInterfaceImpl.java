/*
 * Implements the doc module's plugin interface, registered as "module_doc_impl", mostly by
 * delegating to shared singletons: DocApiImpl for server calls, ToolPanelManager for per-activity
 * editor state, ClipboardToolViewPlugin for JS API calls, and the light-app runtime for
 * navigation. The longest path, callStringApi, turns a DocInfo into a dentry URL request and
 * rebuilds the returned URL on a fixed base address, filling in missing defaults. Every callback
 * it sends to the caller goes through ThreadHelper2.post rather than being invoked directly. The
 * attach, visibility and detach methods all key their state by Activity in ToolPanelManager's
 * holders, so an activity must be attached before it can be switched, shown or hidden, or torn
 * down. IM messages can schedule an idle-time warm-up, throttled by the static WarmupState.
 */
package com.alibaba.android.dingtalk.doc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.doc.biztype.DocContainerBizType;
import com.alibaba.android.dingtalk.doc.idl.objects.DentryUrlParamObject;
import com.alibaba.android.dingtalk.doc.object.DocumentCreateByTempObject;
import com.alibaba.android.dingtalk.doc.object.DocumentObject;
import com.alibaba.android.dingtalk.doc.object.SendFileObject;
import com.alibaba.android.dingtalk.doc.object.SendFileResultObject;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.BaseControlContainerLayout;
import com.alibaba.android.dingtalk.doccore.ui.activity.DocEditorActivity;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import unnamed.ClipboardToolViewPlugin;
import unnamed.DocApiImpl;
import unnamed.DocContainerHolder;
import unnamed.DocEditManager;
import unnamed.DocInfo;
import unnamed.DocUrlRegistry;
import unnamed.KeyValueEntry;
import unnamed.ToolPanelManager;
import unnamed.WarmupIdleHandler;
import unnamed.WarmupState;
import unnamed.ThreadHelper2;
import unnamed.ContextUtils;
import unnamed.NullUrlRunnable;
import unnamed.DentryUrlListener;
import unnamed.NumberUtils;
import unnamed.StringUtils2;
import unnamed.AppLogger;

@RegisterPlugin("module_doc_impl")
public class WEDocInterfaceImpl extends WEDocInterface {
    /**
     * Simple class name, used as the log tag throughout callStringApi.
     */
    static final String TAG = WEDocInterfaceImpl.class.getSimpleName();

    /**
     * Application初始化
     */
    @Override
    public void init(Application app){}

    @Override
    public final void handleIntentBundle(final Context context, Bundle bundle) {
        // A null context is ignored silently and nothing is navigated; the bundle is passed on
        // unchecked.
        if (context == null) {
            return;
        }
        AppLogger.i("Doc", "WEDocInterfaceImpl","navToDocWebViewActivity");
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, bundle);
    }

    @Override
    public final void onDestroyDoc() {
        // The registry is registered only when both the general doc switch and the cache preload
        // config are on; both default to false when unset.
        if (ContactInterface.getInterfaceImpl().isSwitchOn("general_dtdoc_enabled", false) &&
                ContactInterface.getInterfaceImpl().getBooleanConfig("dtdoc_cache_preload_enabled", false)) {
            DocUrlRegistry.register();
        }
    }

    @Override
    public final boolean isReady() {
        // Defaults to false, so the doc feature counts as not ready until the switch is explicitly
        // on; isEnabled answers the same way.
        return ContactInterface.getInterfaceImpl().isSwitchOn("general_dtdoc_enabled", false);
    }


    @Override
    public final boolean isEnabled(){
        return isReady();
    }

    @Override
    public final void callStringApi(final DocInfo docInfo, final ApiEventListener<String> listener) {
        // Without a listener there is nowhere to report to, so the request is dropped before any
        // work or logging.
        if (listener == null) {
            return;
        }
        // Errors use code "700" and are posted, not thrown, so the caller always hears back
        // asynchronously, even for bad input.
        if (docInfo == null) {
            ThreadHelper2.post(new Runnable() {
                @Override
                public void run() {
                    listener.onException("700", "generateAliDocUrl: null param");
                }
            });
            return;
        }

        // spaceId : docInfo.key
        // fileId : docInfo.url
        // fileExtension : docInfo.iconUrl
        if (TextUtils.isEmpty(docInfo.key) || TextUtils.isEmpty(docInfo.url) || TextUtils.isEmpty(docInfo.iconUrl)) {
            ThreadHelper2.post(new Runnable() {
                @Override
                public void run() {
                    listener.onException("700", "generateAliDocUrl: null param");
                }
            });
            AppLogger.i("doc", TAG, "generateAliDocUrl: null param");
            return;
        }
        AppLogger.i("doc", TAG, "spaceId=" + docInfo.key + "  fileId=" + docInfo.url +
                "  fileExtension=" + docInfo.iconUrl);
        // Maps the extension to a type letter: "adoc" gives "d", "axls" gives "s", and any other
        // value gives null, in which case no type parameter is added later.
        final String docType = TextUtils.equals(docInfo.iconUrl, "adoc") ?
                "d" : TextUtils.equals(docInfo.iconUrl, "axls") ? "s" : null;
        DentryUrlParamObject paramObject = new DentryUrlParamObject();
        // The ids arrive as strings and are parsed with 0L passed as the fallback value.
        paramObject.dentryId = NumberUtils.parseLong(docInfo.url, 0L);
        paramObject.spaceId = NumberUtils.parseLong(docInfo.key, 0L);
        paramObject.platform = 1;
        // These extensions mirror the defaults that are re-applied to the result URL below, so the
        // server request and the final URL carry the same edit, new, comment and chInfo values.
        Map<String, String> extensions = new HashMap<>();
        extensions.put("edit", String.valueOf(docInfo.editable));
        extensions.put("new", String.valueOf(docInfo.shareable));
        extensions.put("_dt_no_comment", "1");
        extensions.put("chInfo", docInfo.mimeType);
        paramObject.extensions = extensions;
        paramObject.fileExt = docInfo.iconUrl;
        DocApiImpl.getInstance().generateDentryUrl(paramObject, new ApiEventListener<String>() {
            @Override
            public void onDataReceived(String s) {
                String url = s;
                AppLogger.i("doc", TAG, "url=" + url + " docType=" + docType);
                if (TextUtils.isEmpty(url)) {
                    ThreadHelper2.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException("700", "onDataReceived: null url");
                        }
                    });
                    return;
                }

                // The result never reuses the generated URL's host or path; only its query
                // parameters are carried over onto this fixed base address.
                final Uri.Builder resultUrlBuilder
                        = Uri.parse("https://qr.app.example/page/doc").buildUpon();

                Uri uri = Uri.parse(url);
                if (uri != null) {
                    try {
                        // Copies every parameter whose key and value are both non-empty;
                        // empty-valued parameters are dropped, which is why the later checks test
                        // with isEmpty rather than presence.
                        Set<String> queryKeys = uri.getQueryParameterNames();
                        if (queryKeys != null) {
                            for (String key : queryKeys) {
                                if (!TextUtils.isEmpty(key)) {
                                    String value = uri.getQueryParameter(key);
                                    if (!TextUtils.isEmpty(value)) {
                                        resultUrlBuilder.appendQueryParameter(key, value);
                                    }
                                }
                            }
                        }

                        // The check runs after copying, but returning here skips onDataReceived
                        // entirely, so the partially built URL is discarded and the caller gets
                        // only the exception.
                        if (TextUtils.isEmpty(uri.getQueryParameter("dentryKey"))) {
                            ThreadHelper2.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onException("700", "onDataReceived: null dentryKey");
                                }
                            });
                            return;
                        }

                        // Defaults are appended only when the generated URL lacks them. Example:
                        // generated URL "?dentryKey=k1&edit=false", iconUrl "axls", shareable
                        // false gives base +
                        // "?dentryKey=k1&edit=false&type=s&new=false&_dt_no_comment=1&chInfo=" +
                        // mimeType, keeping the server's edit value.
                        if (TextUtils.isEmpty(uri.getQueryParameter("type"))
                                && !TextUtils.isEmpty(docType)) {
                            resultUrlBuilder.appendQueryParameter("type", docType);
                        }
                        if (TextUtils.isEmpty(uri.getQueryParameter("edit"))) {
                            resultUrlBuilder.appendQueryParameter("edit",
                                    String.valueOf(docInfo.editable));
                        }
                        if (TextUtils.isEmpty(uri.getQueryParameter("new"))) {
                            resultUrlBuilder.appendQueryParameter("new",
                                    String.valueOf(docInfo.shareable));
                        }
                        if (TextUtils.isEmpty(uri.getQueryParameter("_dt_no_comment"))) {
                            resultUrlBuilder.appendQueryParameter("_dt_no_comment", "1");
                        }
                        if (TextUtils.isEmpty(uri.getQueryParameter("chInfo"))) {
                            resultUrlBuilder.appendQueryParameter("chInfo", docInfo.mimeType);
                        }
                    } catch (UnsupportedOperationException e) {
                        AppLogger.i("doc", TAG, StringUtils2.join(new String[]{"generateAliDocUrl parser " +
                                "error : exception = ", e.toString(),"\nstack=",e.getStackTrace().toString()}));
                    }
                }

                AppLogger.i("doc", TAG, "resultUrlBuilder=" + resultUrlBuilder.toString());
                // The builder is final and read only inside the posted task, after all appends
                // have finished.
                ThreadHelper2.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataReceived(resultUrlBuilder.toString());
                    }
                });
            }

            @Override
            public void onProgress(final String o, final int i) {
                // Progress and errors from the server call are forwarded unchanged, only re-posted
                // through ThreadHelper2.
                ThreadHelper2.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(o, i);
                    }
                });
            }

            @Override
            public void onException(final String s, final String s1) {
                ThreadHelper2.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onException(s, s1);
                    }
                });
            }
        });
    }

    @Override
    public final void createByTemplate(DocumentCreateByTempObject tempObject,
                                       ApiEventListener<DocumentObject> listener){
        // Passes straight through to the shared doc API with no null checks or thread hop of its
        // own.
        DocApiImpl.getInstance().createByTempFile(tempObject, listener);
    }
    @Override
    public final void sendFile(SendFileObject sendFileObj, Map<String, String> externalParam,
                               ApiEventListener<SendFileResultObject> listener) {
        // Passes straight through to the send-file call, including the external parameters map.
        DocApiImpl.getInstance().sendFileV2(sendFileObj, externalParam, listener);
    }

    @Override
    public final boolean isDocUrl(String url) {
        // Null or empty URLs are false. Otherwise the URL matches only when dt_editor_toolbar is
        // exactly "true", case-sensitive, so "True" or "1" are false.
        if (!TextUtils.isEmpty(url)) {
            try {
                return "true".equals(Uri.parse(url).getQueryParameter("dt_editor_toolbar"));
            } catch(Exception e) {
                // A parsing failure is logged and treated as not a doc URL rather than rethrown.
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public final boolean shouldHandleUrl(Context context, String url) {
        // The intent is built before the context check, but it is only launched for an Activity
        // context.
        Intent intent = new Intent(context, DocEditorActivity.class);
        intent.putExtra("url", url);
        // instanceof is already false for null; only an Activity can supply the shared-element
        // transition options.
        if (context != null && context instanceof Activity) {
            ActivityCompat.startActivity(
                    context,
                    intent,
                    ActivityOptionsCompat
                            .makeSceneTransitionAnimation(((Activity) context))
                            .toBundle());
            return true;
        } else {
            // Returning false signals the caller that the URL was not handled here and nothing was
            // started.
            return false;
        }
    }

    @Override
    public final void handlePermissions(String[] permissions) {
        // The permissions are stored under the fixed key "Doc" in the tool panel's entries.
        ToolPanelManager.getInstance().addEntry(new KeyValueEntry("Doc", permissions));
    }

    @Override
    public final void attachWebView(Activity activity, WebViewWrapper webViewWrapper) {
        // Same as attachWebViewMode with true, and the same as attachWebViewWithType without a
        // container type.
        ToolPanelManager.getInstance().attachHolder(activity, webViewWrapper, true);
    }

    @Override
    public final void attachWebViewMode(Activity activity, WebViewWrapper webViewWrapper, boolean isAttached){
        ToolPanelManager.getInstance().attachHolder(activity, webViewWrapper, isAttached);
    }

    @Override
    public final void attachWebViewWithType(Activity activity, WebViewWrapper webViewWrapper,
                                      DocContainerBizType type) {
        ToolPanelManager.getInstance().attachHolder(activity, webViewWrapper, true, type);
    }

    @Override
    public final void detachWebView(Activity activity, WebViewWrapper webViewWrapper) {
        ToolPanelManager manager = ToolPanelManager.getInstance();
        if (activity != null) {
            // Needs a holder created by an earlier attach call for this activity; without one, or
            // without its edit manager or a web view, nothing changes.
            DocContainerHolder holder = manager.getContainerHolder(activity);
            if (holder != null && holder.editManager != null && webViewWrapper != null) {
                // The given web view is stored on the holder and then becomes the edit manager's
                // focus, so later edits and the toolbar target it.
                holder.webView = webViewWrapper;
                DocEditManager editManager = holder.editManager;
                WebViewWrapper focusWebView = holder.webView;
                if (focusWebView == null) {
                    AppLogger.i("doc", DocEditManager.TAG, "webView is null");
                } else {
                    editManager.webViewWrapper = focusWebView;
                    if (editManager.toolbar != null) {
                        // The toolbar's focus view is the web view's underlying core view, not the
                        // wrapper itself.
                        editManager.toolbar.setFocusView(editManager.webViewWrapper.getCoreView());
                    }
                    AppLogger.i("doc", DocEditManager.TAG, "switchFocusWebView");
                }
                AppLogger.i("doc", "DocContainer", "switchFocusWebView");
            }
        }
    }

    @Override
    public final void setActivityVisible(Activity activity, boolean visible) {
        // Each missing link (activity, holder or edit manager) quietly makes this a no-op.
        if (activity != null) {
            DocContainerHolder holder = ToolPanelManager.getInstance().getContainerHolder(activity);
            if (holder != null) {
                DocEditManager editManager = holder.editManager;
                if (editManager != null) {
                    editManager.setVisible(visible);
                }
            }
        }
    }

    @Override
    public final void detachActivity(Activity activity) {
        ToolPanelManager manager = ToolPanelManager.getInstance();
        DocContainerHolder holder;
        if (activity != null) {
            // Reads the holders map directly instead of calling getContainerHolder, as the other
            // methods do.
            holder = manager.holders.get(activity);
        } else {
            holder = null;
        }
        if (holder != null) {
            BaseControlContainerLayout controlContainer = holder.containerLayout;
            if (controlContainer != null) {
                // Clean-up runs before the holder is removed below, because the holder is the only
                // route to the layout and the edit manager.
                controlContainer.destroy();
            }
            DocEditManager editManager = holder.editManager;
            // Component callbacks are unregistered only when the edit manager's context is still
            // valid and callbacks were registered; otherwise that step is skipped.
            if (editManager != null && ContextUtils.isValid(editManager.context)
                    && editManager.context != null && editManager.componentCallbacks != null) {
                editManager.context.unregisterComponentCallbacks(editManager.componentCallbacks);
            }
        }
        if (activity != null) {
            // Removal runs even when no holder was found, so a repeated detach for the same
            // activity is harmless.
            manager.holders.remove(activity);
        }
    }

    @Override
    public final DocResult createDocument(Context context, JSONObject jsonObject) {
        // Each JS API entry point below passes its context and JSON arguments to one
        // ClipboardToolViewPlugin method and returns that method's DocResult unchanged.
        return ClipboardToolViewPlugin.getInstance().getClipboardContent(context, jsonObject);
    }

    @Override
    public final DocResult createDocumentAsync(Context context, JSONObject jsonObject, JSAPIAsyncCallback
        callback) {
        // The async variants also pass the callback on; whether they complete through it or
        // through the returned result depends on the plugin method.
        return ClipboardToolViewPlugin.getInstance().dispatchToolView(context, jsonObject, callback);
    }

    @Override
    public final DocResult openLinkAsync(Context context, JSONObject jsonObject,
                                   JSAPIAsyncCallback callback) {
        return ClipboardToolViewPlugin.getInstance().dispatchToolViewAlt(context, jsonObject, callback);
    }

    @Override
    public final DocResult saveAsync(Context context, JSONObject jsonObject, JSAPIAsyncCallback callback) {
        return ClipboardToolViewPlugin.getInstance().postRequest(context, jsonObject, callback);
    }

    @Override
    public final DocResult invokeAsync(Context context, JSONObject jsonObject, JSAPIAsyncCallback callback) {
        return ClipboardToolViewPlugin.getInstance().insertLink(context, jsonObject, callback);
    }

    @Override
    public final DocResult openLink(Context context, JSONObject jsonObject) { return ClipboardToolViewPlugin.getInstance().toggleSheetPanel(context, jsonObject); }

    @Override
    public final void handleImMessage(Message message) {
        // The whole warm-up path is gated by a remote config flag that defaults to false, so an
        // unset flag disables it.
        if (!GaeaConfigInterface.getBooleanConfig(GaeaConfigInterface.getInterfaceImpl(), "doc", "enable_doc_card_warmup_android", false)) {
            AppLogger.i("doc", "WarmUpWebUtils", "gray util not support");
            return;
        }
        if (message != null && message.extension() != null) {
            // Only messages whose extension has a non-null "bizType" go further; any other message
            // is ignored.
            String type = (String) message.extension().get("bizType");
            if (type != null) {
                String bizType = type;
                byte typeIndex = -1;
                // Switches on the string's hash and then confirms with equals: "drive_adoc" gives
                // 0, "portal_adoc" gives 1, and anything else, including a hash collision, stays
                // at -1 and matches no case below.
                switch(bizType.hashCode()) {
                    case -245878486:
                        if (bizType.equals("portal_adoc")) {
                            typeIndex = 1;
                        }
                        break;
                    case 577118924:
                        if (bizType.equals("drive_adoc")) {
                            typeIndex = 0;
                        }
                }

                switch(typeIndex) {
                    // Both business types share one branch; typeIndex only filters, it does not
                    // change behaviour.
                    case 0:
                    case 1:
                        AppLogger.i("doc", "WarmUpWebUtils", "messagetype: doc_drive && doc_protal");
                        // Schedule a warm-up on idle unless one ran within the last minute
                        if (WarmupState.lastWarmupTime + 60000L < System.currentTimeMillis()) {
                            AppLogger.i("doc", "WarmUpWebUtils", "warmup webstart interface execute controller");
                            // At most one idle handler is queued at a time; a second message
                            // inside the window does not add another.
                            if (WarmupState.warmupIdleHandler == null) {
                                WarmupState.warmupIdleHandler = new WarmupIdleHandler();
                                // Uses the calling thread's message queue, so this must run on a
                                // thread that has a Looper.
                                Looper.myQueue().addIdleHandler(WarmupState.warmupIdleHandler);
                            }
                        } else {
                            if (WarmupState.warmupIdleHandler != null) {
                                Looper.myQueue().removeIdleHandler(WarmupState.warmupIdleHandler);
                            }

                            // Clearing the field lets the next message outside the one-minute
                            // window install a fresh handler.
                            WarmupState.warmupIdleHandler = null;
                        }
                }

            }
        }
    }

    @Override
    public final void invokeStringApi(final DocInfo docInfo, final ApiEventListener<String> listener) {
        // spaceId : docInfo.key
        // fileId : docInfo.url
        // fileExtension : docInfo.iconUrl
        if (TextUtils.isEmpty(docInfo.key) || TextUtils.isEmpty(docInfo.url)) {
            // Bad input is reported through NullUrlRunnable, posted the same way as the other
            // callbacks.
            ThreadHelper2.post(new NullUrlRunnable(listener));
            AppLogger.i("doc", "", "generateAliDocUrlForWebView: null param");
            return;
        }
        // Builds the same request as callStringApi, but DentryUrlListener handles the response
        // instead of the inline URL rebuilding.
        DentryUrlParamObject paramObject = new DentryUrlParamObject();
        paramObject.dentryId = NumberUtils.parseLong(docInfo.url, 0L);
        paramObject.spaceId = NumberUtils.parseLong(docInfo.key, 0L);
        paramObject.platform = 1;
        Map<String, String> extensions = new HashMap<>();
        extensions.put("edit", String.valueOf(docInfo.editable));
        extensions.put("new", String.valueOf(docInfo.shareable));
        extensions.put("_dt_no_comment", "1");
        extensions.put("chInfo", docInfo.mimeType);
        paramObject.extensions = extensions;
        paramObject.fileExt = docInfo.iconUrl;
        DocApiImpl.getInstance().generateDentryUrl(paramObject, new DentryUrlListener(listener, docInfo));
    }
}
