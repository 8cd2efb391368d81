// Stands in for the calendar service of the program's server. It runs in process behind the
// long-connection server stand-in: the IDL calls sent as "/r/CalendarSyncIService/<method>" are
// answered from the calendars it keeps in memory by folder; a calendar saved (as another device
// changes it) or asked for is pushed down to the device through the calendar's sync, as the
// server's sync would. A check-in code stands for an
// event it keeps ("/r/CalendarIService/checkIn"): the person who checks in with it is kept on the
// event; an unknown code is refused.
package com.alibaba.android.calendar.server;

import com.alibaba.android.calendar.base.model.idl.CalendarEventModel;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.base.model.idl.CalendarUniqueKeyModel;
import com.alibaba.android.calendar.data.idl.model.CalendarCheckInResultModel;
import com.alibaba.android.calendar.data.idl.service.CalendarIService;
import com.alibaba.android.calendar.data.idl.service.CalendarSyncIService;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventOperationModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventSyncRequestModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventSyncResponseModel;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncData;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.SyncDispatcher;

public final class CalendarServer implements CalendarSyncIService {
    private static final CalendarServer INSTANCE = new CalendarServer();

    private final List<CalendarModel> calendars = new ArrayList<CalendarModel>();

    public static CalendarServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, CalendarSyncIService.class, INSTANCE);
        UserServer.serve(server, CalendarIService.class, INSTANCE);
    }

    /**
     * Keeps a calendar as created or changed (on another device), replacing the one with its id,
     * and pushes it down to this device through the calendar's sync.
     */
    public void save(CalendarModel calendar) {
        synchronized (this) {
            int i = 0;
            while (i < calendars.size() && !calendars.get(i).calendarId.equals(calendar.calendarId)) {
                i++;
            }
            if (i < calendars.size()) {
                calendars.set(i, calendar);
            } else {
                calendars.add(calendar);
            }
        }
        push(calendar);
    }

    private static void push(CalendarModel calendar) {
        SyncData data = new SyncData();
        data.type = SyncDispatcher.TYPE_CALENDAR;
        data.model = calendar;
        new SyncDispatcher().onReceived(Collections.singletonList(data), new SyncAck(null));
    }

    /** The event each check-in code stands for ("folderId/uniqueId"), as its organiser's check-in page shows the code. */
    private final Map<String, String> checkInCodes = new HashMap<String, String>();
    /** The people checked in to each event, by "folderId/uniqueId". */
    private final Map<String, Set<Long>> checkIns = new HashMap<String, Set<Long>>();

    /** A new check-in code of the kept event; null for an event it doesn't keep. */
    public synchronized String checkInCode(String folderId, String uniqueId) {
        if (find(folderId, uniqueId) == null) {
            return null;
        }
        String code = "C" + (checkInCodes.size() + 1) + "-" + uniqueId;
        checkInCodes.put(code, folderId + "/" + uniqueId);
        return code;
    }

    /** The people checked in to the event. */
    public synchronized Set<Long> checkedIn(String folderId, String uniqueId) {
        Set<Long> people = checkIns.get(folderId + "/" + uniqueId);
        return people == null ? new HashSet<Long>() : new HashSet<Long>(people);
    }

    /** The signed-in person checks in to the event of the code. */
    public void checkIn(String checkInCode, RequestHandler<CalendarCheckInResultModel> handler) {
        String event;
        synchronized (this) {
            event = checkInCodes.get(checkInCode);
            if (event != null) {
                if (!checkIns.containsKey(event)) {
                    checkIns.put(event, new HashSet<Long>());
                }
                checkIns.get(event).add(AuthService.getInstance().getOpenId());
            }
        }
        if (event == null) {
            handler.caught(new ResultError("404", "no such check-in code"), null);
            return;
        }
        handler.onSuccess(new CalendarCheckInResultModel());
    }

    /** The event the server keeps in the folder; null for none. */
    public synchronized CalendarEventModel event(String folderId, String uniqueId) {
        CalendarModel calendar = find(folderId, uniqueId);
        for (int i = 0; calendar != null && i < calendar.events.size(); i++) {
            if (uniqueId.equals(calendar.events.get(i).uniqueId)) {
                return calendar.events.get(i);
            }
        }
        return null;
    }

    private synchronized CalendarModel find(String folderId, String uniqueId) {
        for (CalendarModel calendar : calendars) {
            if (calendar.events == null || folderId == null || !folderId.equals(calendar.folderId)) {
                continue;
            }
            for (CalendarEventModel event : calendar.events) {
                if (event != null && uniqueId != null && uniqueId.equals(event.uniqueId)) {
                    return calendar;
                }
            }
        }
        return null;
    }

    @Override
    public void syncUniqueEvent(CalendarUniqueKeyModel key, RequestHandler<Void> handler) {
        CalendarModel calendar = key == null ? null : find(key.folderId, key.uniqueId);
        if (calendar == null) {
            handler.caught(new ResultError("404", "no such event"), null);
            return;
        }
        push(calendar);
        handler.onSuccess(null);
    }

    /**
     * Keeps each event sent in its folder's calendar (one made for a new folder, owned by the person
     * who sends it) or takes it away on "delete".
     */
    @Override
    public synchronized void syncEvent(EventSyncRequestModel request, RequestHandler<EventSyncResponseModel> handler) {
        EventSyncResponseModel response = new EventSyncResponseModel();
        response.uuid = request.uuid;
        response.events = new ArrayList<EventModel>();
        for (EventModel event : request.events) {
            boolean delete = false;
            for (EventOperationModel operation : request.operationProcess) {
                delete |= event.uniqueId.equals(operation.uniqueId) && "delete".equals(operation.operation);
            }
            CalendarModel calendar = null;
            for (CalendarModel each : calendars) {
                if (each.folderId != null && each.folderId.equals(event.folderId)) {
                    calendar = each;
                }
            }
            if (calendar == null) {
                calendar = new CalendarModel();
                calendar.calendarId = (long) calendars.size() + 1;
                calendar.folderId = event.folderId;
                calendar.owner = AuthService.getInstance().getOpenId();
                calendars.add(calendar);
            }
            if (calendar.events == null) {
                calendar.events = new ArrayList<CalendarEventModel>();
            }
            for (int i = calendar.events.size() - 1; i >= 0; i--) {
                if (event.uniqueId.equals(calendar.events.get(i).uniqueId)) {
                    calendar.events.remove(i);
                }
            }
            if (!delete) {
                CalendarEventModel kept = new CalendarEventModel();
                kept.calendarId = calendar.calendarId;
                kept.uniqueId = event.uniqueId;
                kept.recurrenceId = event.recurrenceId;
                kept.originSubject = kept.subject = event.subject;
                kept.location = event.location;
                kept.startTime = event.startTime;
                kept.endTime = event.endTime;
                kept.allDayEvent = event.allDayEvent;
                calendar.events.add(kept);
                response.events.add(event);
            }
            calendar.version++;
        }
        handler.onSuccess(response);
    }
}
