/*
 * A developer tool screen whose buttons feed hand-built data into the calendar sync, expansion and
 * storage code. One button turns JSON typed into the text box into a CalendarModel and hands it to
 * SyncDispatcher wrapped in SyncData. Another builds a fixed daily recurring event and runs
 * EventExpander over a fixed window, logging the outcome. The last two queue jobs on
 * CalendarDataCenter's executor: one syncs a single event by its unique key, the other deletes
 * every calendar in the signed-in user's folder. The expander singleton is initialised in
 * onCreate, before any button can be pressed.
 */
package com.alibaba.android.calendar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel;
import com.alibaba.android.calendar.base.model.idl.CalendarEventModel;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.base.model.idl.CalendarUniqueKeyModel;
import com.alibaba.android.calendar.data.protocol.DateException;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AppResources.Ids;
import unnamed.AppResources.Layouts;
import unnamed.CalendarDataCenter;
import unnamed.CalendarDataCenter$13;
import unnamed.CalendarDataCenter$19;
import unnamed.CalendarEventObject;
import unnamed.CalendarObject;
import unnamed.ColorLogger;
import unnamed.EventExpander;
import unnamed.ExpandRange;
import unnamed.GsonUtils;
import unnamed.Logger2;
import unnamed.SyncDispatcher;
import unnamed.SyncStateManager;

public class LocalMockActivity extends CalendarBaseActivity {
    EditText calendarModelInput;

    private View mockPushButton;
    private View mockExpandButton;

    /**
     * This counter is shared by all pushes and bumped each time, so repeated pushes of the same
     * JSON carry rising versions. For example, a typed version of 10 becomes 11, then 12, then 13.
     */
    int mockVersion = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.calendar_activity_local_mock);
        this.mActionBar.setTitle("本地工具");
        calendarModelInput = (EditText) findViewById(Ids.edt_input_calendar_model);
        mockPushButton = findViewById(Ids.btn_mock_local_push);
        mockExpandButton = findViewById(Ids.btn_mock_expand);
        EventExpander.ExpanderInstance.getInstance().init();
        mockPushButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(TextUtils.isEmpty(calendarModelInput.getText().toString())) {
                    ActivityUtils2.showToast(LocalMockActivity.this, "输入为空");
                    return;
                }

                String json = calendarModelInput.getText().toString();
                // A null result is the only case treated as invalid JSON; it is reported with a
                // toast and nothing is pushed.
                CalendarModel calendarModel = GsonUtils.fromJson(json, CalendarModel.class);
                if(calendarModel == null) {
                    ActivityUtils2.showToast(LocalMockActivity.this, "输入的Json不合法，无法转换为CalendarModel");
                    return;
                }

                // Any folderId in the JSON is overwritten with the signed-in user's open id.
                calendarModel.folderId = String.valueOf(AuthService.getInstance().getOpenId());
                mockVersion++;
                calendarModel.version = calendarModel.version + mockVersion;
                // The model is wrapped as a one-item SyncData list and given to
                // SyncDispatcher.onReceived together with an ack.
                SyncData data = new SyncData();
                data.type = 7000;
                data.model = calendarModel;
                new SyncDispatcher().onReceived(
                        Arrays.asList(data),
                        new SyncAck(){
                            // Only success is overridden here. On success the sync state is set
                            // back to false and a toast is shown; no other outcome produces
                            // feedback on this screen.
                            public void success() {
                                SyncStateManager.setSyncState(false);
                                ActivityUtils2.showToast("Mock Success。");
                            }
                        }
                );
            }
        });

        mockExpandButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View var1) {
                // Builds a fixed sample: one calendar holding one timed event with a one-hour span
                // (endTime − startTime = 3,600,000 ms) and a daily rule with interval 1 that ends
                // at the given until value.
                CalendarModel calendarModel = new CalendarModel();
                Long calendarId = 1619965517L;
                calendarModel.calendarId = calendarId;
                calendarModel.events = new ArrayList<CalendarEventModel>();
                calendarModel.timezone = "Asia/Shanghai";
                CalendarEventModel calendarEventModel = new CalendarEventModel();
                calendarModel.events.add(calendarEventModel);
                calendarEventModel.uniqueId = "dc24e5f9-e553-4b6c-f656-394f20237614";
                calendarEventModel.recurrenceId = null;
                calendarEventModel.calendarId = calendarId;
                calendarEventModel.allDayEvent = 0; //false
                calendarEventModel.startTime = 1646335800000L;
                calendarEventModel.endTime = 1646339400000L;
                calendarEventModel.recurRuleModel = new RecurRuleModel();
                calendarEventModel.recurRuleModel.freq = "DAILY";
                calendarEventModel.recurRuleModel.interval = 1;
                calendarEventModel.recurRuleModel.until = 1646409599999L;

                // The model is converted to CalendarObject form, and its first event supplies the
                // rule, date and timezone fields that the expander reads.
                CalendarObject calendarObject = CalendarObject.fromCalendarModel(calendarModel);
                CalendarEventObject calendarEventObject = calendarObject.getFirstEvent();
                Logger2.log("[LocalMockActivity] mockExpandAfricaHarareTimeZone calendarObject=", calendarObject.toString());
                Logger2.log("[LocalMockActivity] mockExpandAfricaHarareTimeZone calendarEventObject=", calendarEventObject.toString());

                // If ExpandRange construction throws, the error is logged and expandRange stays
                // null; expand is still called with that null.
                ExpandRange expandRange = null;
                try {
                    expandRange = new ExpandRange(calendarEventObject.rRule, calendarEventObject.rDate, calendarEventObject.exRule, calendarEventObject.exDate);
                } catch (Exception e) {
                    ColorLogger.logException("expandEvent failed", e);
                }
                String timezone = calendarEventObject.startTimezone;
                // All-day events, and events with no start timezone, are expanded in UTC; every
                // other event uses its own startTimezone.
                if (calendarEventObject.allDay || TextUtils.isEmpty(timezone)) {
                    timezone = "UTC";
                }
                Time startTime = new Time(timezone);
                startTime.set(calendarEventObject.startTime);
                startTime.allDay = calendarEventObject.allDay;
                try {
                    // The window is fixed at 1649606400000 − 1645977600000 = 3,628,800,000 ms,
                    // which is 42 days.
                    long beginTime = 1645977600000L;
                    long endTime = 1649606400000L;
                    // The expansion results only reach the log. Only a DateException is caught
                    // here, and it turns the toast into a failure message.
                    EventExpander.ExpanderInstance.getInstance().expand(startTime, expandRange, beginTime, endTime, calendarEventObject);
                    ActivityUtils2.showToast("解析成功，查看日志");
                } catch (DateException e) {
                    e.printStackTrace();
                    Logger2.log("[LocalMockActivity] mockExpandAfricaHarareTimeZone e=", Log.getStackTraceString(e));
                    ActivityUtils2.showToast("解析失败.");
                }
            }
        });

        findViewById(Ids.btn_sync_unique_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed folder and unique id together name the single event to sync.
                CalendarUniqueKeyModel uniqueKeyModel = new CalendarUniqueKeyModel();
                uniqueKeyModel.folderId = "669598";
                uniqueKeyModel.uniqueId = "0bf0ac9c-49ff-4977-902e-62c4a4feac12";
                CalendarDataCenter dataCenter = CalendarDataCenter.getInstance();
                Callback callback = new Callback() {
                    @Override
                    public void onSuccess(Object object) {
                        Logger2.log(new String[]{"[LocalMockActivity] syncUniqueEvent onSuccess."});
                    }

                    @Override
                    public void onProgress(Object object, int i) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                        Logger2.log("[LocalMockActivity] syncUniqueEvent code=", code, ", reason=", reason);
                    }
                };
                // The job runs on the data center's executor, not on the UI thread; its callback
                // only logs the outcome.
                dataCenter.executor.execute(new CalendarDataCenter$13(dataCenter, uniqueKeyModel, callback));
            }
        });

        findViewById(Ids.btn_del_all_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the signed-in user's own folder is listed, so only that user's calendars
                // are deleted.
                List<String> folderIdList = new ArrayList<String>();
                folderIdList.add(String.valueOf(AuthService.getInstance().getOpenId()));
                CalendarDataCenter dataCenter = CalendarDataCenter.getInstance();
                Callback callback = new Callback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The result is cast to a list of CalendarObject. A null list is logged as
                        // size 0 and nothing is deleted.
                        List<CalendarObject> calendarObjects = (List<CalendarObject>) object;
                        Logger2.log("[LocalMockActivity] handleDelAllCalendar onSuccess. size=",
                                calendarObjects == null ? "0" : String.valueOf(calendarObjects.size()));
                        if (calendarObjects == null) {
                            return;
                        }
                        for(final CalendarObject calendarObject : calendarObjects) {
                            if (calendarObject != null) {
                                Logger2.log(new String[]{"[LocalMockActivity] handleDelAllCalendar " + String.valueOf(calendarObject)});
                                // Each calendar gets its own delete request and callback, and the
                                // callback logs that calendar's id.
                                CalendarDataCenter.getInstance().deleteCalendar(calendarObject.calendarId, new Callback() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        Logger2.log("[LocalMockActivity] handleDelAllCalendar-deleteCalendar  calendarId="
                                                + calendarObject.calendarId, " del success.");
                                    }

                                    @Override
                                    public void onProgress(Object object, int progress) {

                                    }

                                    @Override
                                    public void onException(String code, String reason) {
                                        Logger2.log("[LocalMockActivity] handleDelAllCalendar-deleteCalendar code=", code, ", reason=",
                                                reason, ", calendarId=" + calendarObject.calendarId);
                                    }
                                });

                                // 防止日程删除时，优先级重叠问题，sleep 100ms
                                try {
                                    // The pause blocks whichever thread runs this callback, so N
                                    // calendars add about N × 100 ms. An interrupt is printed and
                                    // the loop carries on.
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onProgress(Object object, int i) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                        Logger2.log("[LocalMockActivity] handleDelAllCalendar code=", code, ", reason=", reason);
                    }
                };
                dataCenter.executor.execute(new CalendarDataCenter$19(dataCenter, folderIdList, callback));

            }
        });
    }
}
