package com.alibaba.lightapp.runtime.plugin.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule plug-in: a page asks to create a schedule, and the calendar's result broadcast
 * answers the page's call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleTest {

    @Test
    public void createIsAnsweredByTheCalendarsResult() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> answers = new ArrayList<>();
        Schedule schedule = new Schedule();
        schedule.init(activity, new Plugin.ResponseCallback() {
            @Override
            public void onResponse(ActionResponse response, String callbackId) {
                answers.add(callbackId + " " + response.status + " " + response.content);
            }
        });
        ActionResponse response = schedule.execute(new ActionRequest("create",
                new JSONObject("{\"scheduleContent\":\"review\",\"start\":1700000000000,\"allDay\":false}"), "cb1"));
        assertTrue(response.keepCallback);
        assertTrue(answers.isEmpty());

        Intent result = new Intent("action_schedule_create_result");
        result.putExtra("key_schedule_create_result", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(result);
        assertEquals(1, answers.size());
        assertEquals("cb1 OK {\"scheduleCreateResult\":true}", answers.get(0));
        schedule.onDestroy();
    }
}
