/*
 * Exposes the shortcut message-filter actions to a JS page. Each action forwards its work to the
 * IM shortcut manager and answers through the request's callback id. Async actions build an
 * ApiEventListener that serializes the result with FastJsonUtils and reparses it as org.json. The
 * listener then calls success, fail or callback, while the action itself returns furtherResponse
 * straight away. Event channels are registered per filter type under one instance-wide key, and
 * mFilterTypeSet tracks which types are already registered. onTabSelected and onDestroy unregister
 * that key, passing mExtra, which listFilterMsg fills.
 */
package com.alibaba.lightapp.runtime.plugin.internal;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.shortcut.object.EventChannelObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.MsgFilterContentReqObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.MsgFilterContentResObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.SimpleMsgFilterContentResObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarConfigDetailObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarConfigObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarTabDetailObject;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallbackProxyFactory;
import unnamed.FastJsonUtils;
import unnamed.LogUtil;
import unnamed.StringUtils2;
import unnamed.CollectionUtils6;
import unnamed.TrackerManager;

/**
 * 捷径
 */
public class IMShortcut extends Plugin {
    private static final String TAG = "IMShortcut";
    /**
     * Key for every event-channel registration and unregistration made by this instance. It is
     * fixed once from hashCode, so all filter types of one plugin instance share it.
     */
    private final String mUniqueId4Channel;

    //filterType 集合
    private Set<Integer> mFilterTypeSet;

    /**
     * Extras handed to unregisterEventChannel: listFilterMsg puts channelFrom, and onTabSelected
     * clears the map after unregistering. Every access synchronizes on the map itself because
     * HashMap has no locking of its own.
     */
    private Map<String, String> mExtra;

    public IMShortcut() {
        mUniqueId4Channel = String.valueOf(hashCode());
        // Copy-on-write set, so contains and add calls from different action invocations never
        // throw ConcurrentModificationException.
        mFilterTypeSet = new CopyOnWriteArraySet<>();
        mExtra = new HashMap<>();
    }

    @PluginAction(async = true)
    public ActionResponse getMsgFilterConfigDetail(ActionRequest request) {
        // Captured here because the listener runs later and must reply to this same JS callback.
        final String callbackId = request.callbackId;
        ApiEventListener<List<ToolbarConfigObject>> listener = new ApiEventListener<List<ToolbarConfigObject>>() {
            @Override
            public void onDataReceived(List<ToolbarConfigObject> toolbarConfigObjects) {
                if (toolbarConfigObjects != null) {
                    // fastjson output is reparsed as an org.json array because success takes
                    // org.json objects. A parse failure goes to fail with code 2.
                    String s = FastJsonUtils.toJsonString(toolbarConfigObjects);
                    try {
                        JSONObject resultObj = new JSONObject();
                        JSONArray jsonArray = new JSONArray(s);
                        resultObj.put("configs", jsonArray);
                        success(resultObj, callbackId);
                    } catch (JSONException ex) {
                        fail(buildErrorResult(2, ex.getMessage()), callbackId);
                    }
                } else {
                    // A null list is reported as NO_RESULT with an empty error code rather than as
                    // ERROR.
                    ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.NO_RESULT, buildErrorResult("", "call back data null"));
                    callback(actionResponse, callbackId);
                }
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                LogUtil.warn(TAG, StringUtils2.join(new String[]{"getMsgFilterConfigDetail exception ", errorCode, ", msg ", errorMsg}));
                ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(errorCode, errorMsg));
                callback(actionResponse, callbackId);
            }

            @Override
            public void onProgress(List<ToolbarConfigObject> o, int i) {
            }
        };
        // Inside an Activity the listener is wrapped by TrackerManager tied to that Activity;
        // otherwise the bare listener is passed on.
        ApiEventListener<List<ToolbarConfigObject>> callback = getContext() instanceof Activity ?
                TrackerManager.getInstance().newCallback(listener, ApiEventListener.class, (Activity) getContext()) : listener;

        IMInterface.getInstance().getShortcutManager().getMsgFilterConfigDetail(callback);
        // furtherResponse tells the runtime that the real answer arrives later through callbackId.
        return ActionResponse.furtherResponse();
    }

    @PluginAction(async = true)
    public ActionResponse updateMsgFilterStatus(ActionRequest request) {
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(16, "req or args is null"));
        }

        JSONObject args = request.args;
        // Missing keys default to 0, so args {} pass the itemId < 0 check and send itemId 0,
        // status 0, syncVersion 0.
        long itemId = args.optLong("itemId");
        int status = args.optInt("status");
        int syncVersion = args.optInt("syncVersion");
        if (itemId < 0) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(16, "req or args is null"));
        }

        final String callbackId = request.callbackId;
        ApiEventListener<ToolbarConfigDetailObject> newdListener = new ApiEventListener<ToolbarConfigDetailObject>() {
            @Override
            public void onException(String errorCode, String errorMsg) {
                LogUtil.warn(TAG, StringUtils2.join(new String[]{"updateMsgFilterStatus exception ", errorCode, ", msg ", errorMsg}));
                ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(errorCode, errorMsg));
                callback(actionResponse, callbackId);
            }

            @Override
            public void onProgress(ToolbarConfigDetailObject o, int i) {
            }

            @Override
            public void onDataReceived(ToolbarConfigDetailObject toolbarConfigDetailObject) {
                // The updated detail comes back as a single JSON object, not wrapped in a configs
                // key.
                if (toolbarConfigDetailObject != null) {
                    String str = FastJsonUtils.toJsonString(toolbarConfigDetailObject);

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        success(jsonObject, callbackId);
                    } catch (JSONException e) {
                        fail(buildErrorResult(2, e.getMessage()), callbackId);
                    }
                } else {
                    ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.NO_RESULT, buildErrorResult("", "call back data null"));
                    callback(actionResponse, callbackId);
                }
            }
        };
        ApiEventListener<ToolbarConfigDetailObject> callback = getContext() instanceof Activity ?
                TrackerManager.getInstance().newCallback(newdListener, ApiEventListener.class, (Activity) getContext()) : newdListener;
        IMInterface.getInstance().getShortcutManager().updateMsgFilterStatus(itemId, status, syncVersion, callback);
        return ActionResponse.furtherResponse();
    }

    /**
     * 提供捷径页面获取消息内容的接口
     */
    @PluginAction(async = true)
    public ActionResponse listFilterMsg(ActionRequest request) {
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(16, "req or args is null"));
        }
        JSONObject args = request.args;
        // Absent keys give filterType 0, count 0 and an empty cursor.
        int filterType = args.optInt("filterType");
        String cursor = args.optString("cursor");
        int count = args.optInt("count");
        MsgFilterContentReqObject req = new MsgFilterContentReqObject();
        req.mType = filterType;
        req.mCursor = cursor;
        req.mCount = count;
        // The event channel is registered only the first time a filter type is seen. For example,
        // two pages of filterType 3 register once.
        if (!mFilterTypeSet.contains(filterType)) {
            mFilterTypeSet.add(filterType);
            registerChannel(request, filterType);
        }
        // Marks the source so the next unregister, from onTabSelected or onDestroy, carries
        // channelFrom=shortcut.
        synchronized (mExtra) {
            mExtra.put("channelFrom", "shortcut");
        }
        final String callbackId = request.callbackId;
        ApiEventListener<MsgFilterContentResObject> listener = new ApiEventListener<MsgFilterContentResObject>() {
            @Override
            public void onException(String s, String s1) {
                LogUtil.warn(TAG, StringUtils2.join(new String[]{"listFilterMsg exception, code: ", s, ", reason: ", s1}));
                ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(s, s1));
                callback(actionResponse, callbackId);
            }

            @Override
            public void onProgress(MsgFilterContentResObject o, int i) {
            }

            @Override
            public void onDataReceived(MsgFilterContentResObject resultObj) {
                // The raw result is reduced by simplify before serializing; if simplify yields
                // null, NO_RESULT is reported.
                SimpleMsgFilterContentResObject SimpleObj = MsgFilterContentResObject.simplify(resultObj);
                if (SimpleObj != null) {
                    String s = FastJsonUtils.toJsonString(SimpleObj);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        success(jsonObject, callbackId);
                    } catch (JSONException e) {
                        fail(buildErrorResult(2, e.getMessage()), callbackId);
                    }
                } else {
                    ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.NO_RESULT, buildErrorResult("", "call back data null"));
                    callback(actionResponse, callbackId);
                }
            }
        };
        // This action wraps the listener with CallbackProxyFactory, unlike the two earlier
        // actions, which use TrackerManager.
        ApiEventListener<MsgFilterContentResObject> callback = getContext() instanceof Activity ?
                CallbackProxyFactory.newCallback(listener, ApiEventListener.class, (Activity) getContext()) : listener;

        IMInterface.getInstance().getShortcutManager().listFilterMsg(req, callback);

        return ActionResponse.furtherResponse();
    }

    /**
     * js通知native，初始化事件通道。
     */
    @PluginAction(async = false)
    public ActionResponse initEventChannel(ActionRequest request) {
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(16, "req or args is null"));
        }
        JSONObject args = request.args;
        int filterType = args.optInt("filterType");
        // Registers without touching mFilterTypeSet, so a later listFilterMsg for the same type
        // registers again.
        registerChannel(request, filterType);
        return new ActionResponse(ActionResponse.Status.OK, new JSONObject());
    }

    /**
     * 注册事件通道
     */
    private void registerChannel(ActionRequest request, int filterType) {
        // The channel object carries the filter type and the request's app id. Registration always
        // uses mUniqueId4Channel as the key.
        EventChannelObject object = new EventChannelObject();
        object.mType = filterType;
        object.mAppId = getAppId(request);
        IMInterface.getInstance().getShortcutManager().registerEventChannel(mUniqueId4Channel, object);
    }

    /**
     * 切换Tab，JS传来切换后的Tab信息，取消注册旧的事件回调，注册新的回调。
     */
    @PluginAction(async = false)
    public ActionResponse onTabSelected(ActionRequest request) {
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(16, "req or args is null"));
        }

        JSONObject args = request.args;
        int filterType = args.optInt("filterType");
        int oldFilterType = args.optInt("oldFilterType");
        // Only positive types pass; a missing filterType reads as 0 and is rejected here.
        if (filterType <= 0) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(16, "filterType <= 0"));
        }

        // Unregisters this instance's key with the current extras, then empties them, so
        // channelFrom is absent until listFilterMsg runs again.
        synchronized (mExtra) {
            IMInterface.getInstance().getShortcutManager().unregisterEventChannel(mUniqueId4Channel, mExtra);
            mExtra.clear();
        }

        // Clearing first makes the following contains check false every time, so the new type is
        // always registered fresh.
        mFilterTypeSet.clear();
        if (!mFilterTypeSet.contains(filterType)) {
            mFilterTypeSet.add(filterType);
            registerChannel(request, filterType);
        }
        // Informs the manager of the selected type only after its channel is registered.
        IMInterface.getInstance().getShortcutManager().selectFilterType(filterType);

        return new ActionResponse(ActionResponse.Status.OK, new JSONObject());
    }

    /**
     * 获取JS捷径页面所需的 Tabs 配置。
     */
    @PluginAction(async = true)
    public ActionResponse getMsgFilterTabsConfig(ActionRequest request) {
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(16, "req or args is null"));
        }

        final String callbackId = request.callbackId;
        ApiEventListener<List<ToolbarTabDetailObject>> listener = new ApiEventListener<List<ToolbarTabDetailObject>>() {
            @Override
            public void onException(String s, String s1) {
                LogUtil.warn(TAG, StringUtils2.join(new String[]{"listFilterMsg exception, code: ", s, ", reason: ", s1}));
                ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(s, s1));
                callback(actionResponse, callbackId);
            }

            @Override
            public void onProgress(List<ToolbarTabDetailObject> o, int i) {
            }

            @Override
            public void onDataReceived(List<ToolbarTabDetailObject> toolbarTabObjects) {
                // A null or empty tab list is logged, reported as NO_RESULT, and the method
                // returns early.
                if (CollectionUtils6.isEmpty(toolbarTabObjects)) {
                    LogUtil.warn(TAG, "getShortcutTabsDetail toolbarTabDetailObjects is empty");
                    ActionResponse actionResponse = new ActionResponse(ActionResponse.Status.NO_RESULT, buildErrorResult("", "call back data null"));
                    callback(actionResponse, callbackId);
                    return;
                }
                try {
                    JSONObject result = new JSONObject();

                    String data = FastJsonUtils.toJsonString(toolbarTabObjects);

                    JSONArray array = new JSONArray(data);

                    // Tabs use the same configs key as getMsgFilterConfigDetail.
                    result.put("configs", array);

                    success(result, callbackId);

                } catch (JSONException ex) {
                    LogUtil.warn(TAG, StringUtils2.join(new String[]{"getShortcutTabsDetail json exception ", ex.getMessage()}));
                    fail(buildErrorResult(2, ex.getMessage()), callbackId);
                }
            }
        };

        ApiEventListener<List<ToolbarTabDetailObject>> callback = getContext() instanceof Activity ?
                CallbackProxyFactory.newCallback(listener, ApiEventListener.class, (Activity) getContext()) : listener;

        IMInterface.getInstance().getShortcutManager().getMsgFilterTabsConfig(callback);

        return ActionResponse.furtherResponse();
    }

    @Override
    public void onDestroy() {
        // Unregisters with the current extras but leaves mExtra itself unchanged.
        synchronized (mExtra) {
            IMInterface.getInstance().getShortcutManager().unregisterEventChannel(mUniqueId4Channel, mExtra);
        }
        // The filter-type set is cleared only when the IM interface asks for it; otherwise it
        // outlives destroy.
        if (IMInterface.getInstance().shouldClearShortcutFilterTypes()) {
            mFilterTypeSet.clear();
        }
        super.onDestroy();
    }
}
