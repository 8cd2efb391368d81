/*
 * Opens the calendar's schedule-creation flow from a JS request and reports the outcome back by
 * broadcast. create stores the request's callback id in mCallbackId, maps the JSON args onto
 * JsScheduleModel with fastjson, converts it to a ScheduleCreateModel and passes it to
 * CalendarInterface.createSchedule. A local broadcast receiver, registered in onCreate and removed
 * in onDestroy, turns each "action_schedule_create_result" intent into an OK response carrying
 * scheduleCreateResult for the stored callback id.
 */
package com.alibaba.lightapp.runtime.plugin.biz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.base.interfaces.ScheduleCreateModel;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FastJsonUtils;

public class Schedule extends Plugin {
    /**
     * Callback id of the latest create call. Every broadcast answers this id, so after two create
     * calls a result goes to the second.
     */
    private String mCallbackId;
    /**
     * Non-null while registered; it prevents a second registration and lets unregisterReceiver
     * skip when nothing is registered.
     */
    private BroadcastReceiver mScheduleReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver lives for the whole plugin lifetime rather than per request, so it is in
        // place before any create call.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    private void registerReceiver() {

        if (mScheduleReceiver != null) {
            return;
        }

        mScheduleReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "action_schedule_create_result".equals(intent.getAction())) {
                    // A missing result extra reads as false.
                    boolean result = intent.getBooleanExtra("key_schedule_create_result", false);
                    JSONObject params = new JSONObject();
                    try {
                        params.put("scheduleCreateResult", result);
                        // A false result is still sent with status OK, and the outcome is carried
                        // in the scheduleCreateResult field.
                        ActionResponse response = new ActionResponse(ActionResponse.Status.OK, params);
                        callback(response, mCallbackId);
                    } catch (JSONException e) {
                        callback(new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "error json")), mCallbackId);
                        e.printStackTrace();
                    }


                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_schedule_create_result");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mScheduleReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (mScheduleReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mScheduleReceiver);
            mScheduleReceiver = null;
        }
    }


    @PluginAction(async = true)
    public ActionResponse create(final ActionRequest req) {
        JSONObject params = req.args;
        // The id is stored before parsing so both the error path below and the later broadcast
        // answer it.
        mCallbackId = req.callbackId;
        try {
            JsScheduleModel model = FastJsonUtils.parseAs(params.toString(), JsScheduleModel.class);
            createSchedule(model);
        } catch (Exception e) {
            // Parse or conversion failures, including null args, are answered at once with code 3
            // and the exception message.
            callback(new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(3, e.getMessage())), mCallbackId);
        }

        // The result arrives later through the broadcast receiver.
        return ActionResponse.furtherResponse();
    }

    private void createSchedule(final JsScheduleModel model) {
        Activity activity = null;
        // Without an Activity context nothing is launched and this method sends no response.
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else {
            return;
        }

        ScheduleCreateModel scheduleCreateModel = null;
        // A null model passes null on to CalendarInterface.
        if (model != null) {
            scheduleCreateModel = model.toScheduleCreateModel();
        }
        CalendarInterface.getInstance().createSchedule(activity, scheduleCreateModel);
    }


    /**
     * Target of the fastjson mapping in create. JSONField names the JS keys, so "text" fills
     * scheduleContent and "startTime" fills start. The boxed types let an absent key stay null.
     */
    public static class JsScheduleModel {
        @JSONField(name = "text")
        public String scheduleContent;
        @JSONField(name = "allDay")
        public Boolean allDay;
        @JSONField(name = "startTime")
        public Long start;
        @JSONField(name = "endTime")
        public Long end;
        @JSONField(name = "remindMinutes")
        public Integer remindMinutes;
        @JSONField(name = "remindType")
        public Integer remindType;
        @JSONField(name = "repeat")
        public Integer repeat;
        @JSONField(name = "comment")
        public String comment;

        /**
         * Copies only the fields that were supplied and leaves builder defaults for the rest.
         * Content is copied only when non-empty, while comment is copied even when empty.
         */
        public ScheduleCreateModel toScheduleCreateModel() {
            ScheduleCreateModel.Builder builder = new ScheduleCreateModel.Builder();
            if (!TextUtils.isEmpty(scheduleContent)) {
                builder.content = scheduleContent;
            }

            if (allDay != null) {
                builder.allDay = allDay;
            }

            if (start != null) {
                builder.startTime = start;
            }

            if (end != null) {
                builder.endTime = end;
            }

            if (remindMinutes != null) {
                builder.remindMinutes = remindMinutes;
            }

            if (remindType != null) {
                builder.remindType = remindType;
            }

            if (repeat != null) {
                builder.repeat = repeat;
            }

            if (comment != null) {
                builder.comment = comment;
            }

            return builder.build();
        }
    }
}
