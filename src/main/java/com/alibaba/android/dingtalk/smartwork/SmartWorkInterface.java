/*
 * Service facade that callers obtain through getInstance from the service locator. The class keeps
 * no state of its own and returns neutral results. Queries answer false, null or an empty set.
 * Methods that take a callback or listener report failure at once with two empty strings, while
 * refreshStatus and confirmPunchEvent never call theirs back. filterPunchEvents hands back its
 * input unchanged. The two-argument getAttendanceEntry is the one method with an effect: it
 * launches AttendSettingsActivity from the given activity.
 */
package com.alibaba.android.dingtalk.smartwork;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.smartwork.idl.model.PhotoCheckModel;
import com.alibaba.android.dingtalk.smartwork.idl.model.PunchComponentRequest;
import com.alibaba.android.dingtalk.smartwork.idl.model.PunchComponentResult;
import com.alibaba.android.dingtalk.smartwork.idl.model.PunchEventConfirmRequest;
import com.alibaba.android.dingtalk.smartwork.model.componentpunch.PunchComponentPositionModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.Callback;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

import unnamed.BaseConfig;
import unnamed.PunchDetail;
import unnamed.PunchEntryView;
import unnamed.PunchEvent;
import unnamed.PunchRequest;
import unnamed.PunchResult;
import unnamed.SceneObject;
import unnamed.ServiceLocator;

/**
 * Default implementation: does nothing and reports an empty error to callbacks.
 */
@RegisterPlugin(value = "module_smarkwork")
public class SmartWorkInterface extends BaseConfig {
    /**
     * Looks the service up on every call and keeps no cached copy, so the result is whatever
     * implementation the locator holds for this class at that moment.
     */
    public static SmartWorkInterface getInstance() {
        return ServiceLocator.getInstance().getService(SmartWorkInterface.class);
    }

    public SmartWorkInterface() {
    }

    /**
     * Passes the flag straight to the BaseConfig constructor; this class stores nothing of its
     * own.
     */
    public SmartWorkInterface(boolean enable) {
        super(enable);
    }

    @Override
    public void init(Application app) {

    }

    public void attach(Context base, Bundle lifecycleBundle) {

    }

    public void start() {
    }

    public void setOnClockClickListener(OnClockClickListener clockViews) {
    }

    public void addEventChangeListener(PunchEventChangeListener listener) {
    }

    public void addDataChangeListener(PunchDataChangeListener sceneChangeListener) {
    }

    /**
     * Never invokes the callback, so a caller waiting on it gets no answer from this class.
     */
    public void refreshStatus(Callback<Boolean> callback) {
    }

    public void fetchPunchEvents(List<PunchEvent> photoCheckList, Callback<PunchResult> callback) {
        // Fails without reading the list. A null callback would throw NullPointerException here,
        // and so would a null callback or listener in the three other failing methods below.
        callback.onException("", "");
    }

    public void setBadgeCount(Integer badgeCount) {
    }

    public void setLastPunchTime(String conversationId, long time) {
    }

    public void setTag(String tag) {
    }

    public void queryPunchDetail(PunchRequest punchRequest, ApiEventListener<PunchDetail> listener) {
        listener.onException("", "");
    }

    public void matchPunchRule(String tag, long punchTime, String punchUid, String punchLon, String punchLat,
                               Map<String, PunchComponentPositionModel> positionModelMap, PunchMatchRuleCallback xPunchMatchRuleCallback) {
        // All inputs are ignored; only the callback is used, with an empty uid and an empty
        // message.
        xPunchMatchRuleCallback.onException("", "");
    }

    public void setLocation(String punchUid, String position) {
    }

    public void removeLocation(String punchUid, String position) {
    }

    public void submitPunchComponent(PunchComponentRequest request, String type, String sub_type, String punchUid, Callback<PunchComponentResult> callback) {
        callback.onException("", "");
    }

    public void recordPunch(String punchUid, long punchTime, String sceneId) {
    }

    public void removePunch(String punchUid, long punchTime, String sceneId) {
    }

    public void flush() {
    }

    public void reset() {
    }

    /**
     * Like refreshStatus, this leaves the callback uncalled.
     */
    public void confirmPunchEvent(PunchEventConfirmRequest request, Callback<Boolean> xCallback) {
    }

    public void updateStatus(String uid, String statusText) {

    }

    /**
     * Returns null, so callers must be ready to show no entry view.
     */
    public PunchEntryView getAttendanceEntry(Activity activity) {
        return null;
    }

    public void removeDataChangeListener(PunchDataChangeListener listener) {
    }

    public void removeEventChangeListener(PunchEventChangeListener listener) {
    }

    public void removeOnClockClickListener(OnClockClickListener listener) {
    }

    /**
     * The five state checks from here to isEnabled all report false, whatever the module state.
     */
    public boolean isAvailable() {
        return false;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isRunning() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * Both click handlers return false without touching the view or the activity.
     */
    public boolean handleClick(View view) {
        return false;
    }

    public boolean handleClickInActivity(Activity activity, View view) {
        return false;
    }

    public void clearCache(String uid) {
    }

    public Set<PunchEvent> mergePunchEvents(Map<Integer, Set<PunchEvent>> mClockSetMap, Map<String, SceneObject> sceneObjectMap) {
        // Builds a new empty HashSet on each call and ignores both maps, so a caller may add to
        // the result without affecting later calls.
        return new HashSet<>();
    }

    public void uploadPhotoCheck(String patternId, String patternResult, PhotoCheckModel photoCheckModel) {

    }

    public JSONArray toJsonArray(Collection<Set<PunchEvent>> values) {
        // Returns null rather than an empty array, so callers that serialize the result must check
        // for null.
        return null;
    }

    public Set<PunchEvent> filterPunchEvents(Set<PunchEvent> punchEventSet) {
        // Returns the very set it was given, so a null input comes back as null and later edits to
        // the result change the caller's set.
        return punchEventSet;
    }

    public void showPunchPopup(Set<PunchEvent> punchEventSet, Map<String, SceneObject> sceneObjectMap, Activity activity, View anchor) {
    }

    public void cancelRequest(String pullPunchReq) {
    }

    public boolean hasPunchEvents(Map<Integer, Set<PunchEvent>> mClockSetMap) {
        // Returns false even when the map holds events.
        return false;
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }

    /** Opens the attendance settings (the link "/page/attendance_setting"), the link's query as its extras. */
    public void getAttendanceEntry(Activity activity, android.os.Bundle args) {
        // Explicit intent to the settings screen; starting it from an Activity context needs no
        // new-task flag.
        android.content.Intent intent = new android.content.Intent(activity,
                com.alibaba.android.dingtalk.smartwork.entrance.activity.AttendSettingsActivity.class);
        // Extras are copied only when a bundle is given. Without one the screen receives no "from"
        // value, and its finish then shows no toast.
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
    }
}
