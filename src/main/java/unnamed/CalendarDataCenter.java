package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.sdk.calendar.auto.CalsdkError;
import com.alibaba.android.sdk.calendar.auto.CalsdkOperateModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkRpcCallback;
import com.alibaba.android.sdk.calendar.auto.CalsdkSyncEventModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.DefaultRpcSyncService;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The calendar's data on this device: its work runs one task at a time on {@link #executor}; the
 * system calendar's queries run on a runner of their own.
 */
public final class CalendarDataCenter {
    private static final CalendarDataCenter INSTANCE = new CalendarDataCenter();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ExecutorService systemExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The calendars kept on this device, by calendar id. */
    private final Map<Long, CalendarObject> calendars = new LinkedHashMap<Long, CalendarObject>();
    /** The folders of the kept calendars, by folder id; a new folder is shown. */
    private final Map<String, CalendarFolderObject> folders = new LinkedHashMap<String, CalendarFolderObject>();
    /** The mail account's calendar folders. */
    private final List<CalendarFolderObject> aliMailFolders = new ArrayList<CalendarFolderObject>();

    public static CalendarDataCenter getInstance() {
        return INSTANCE;
    }

    public void runOnSystem(Runnable runnable) {
        systemExecutor.execute(runnable);
    }

    /** Hands local results to the callback on the data center's runner. */
    public <T> void dispatchCallbackLocal(final T data, final Callback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CallbackUtils.onSuccess(callback, data);
            }
        });
    }

    /** Keeps a synced calendar unless a newer version of it is kept already. */
    public synchronized boolean saveCalendar(CalendarObject calendar) {
        CalendarObject kept = calendars.get(calendar.calendarId);
        if (kept != null && kept.version >= calendar.version) {
            return false;
        }
        calendars.put(calendar.calendarId, calendar);
        if (calendar.folderId != null && !folders.containsKey(calendar.folderId)) {
            CalendarFolderObject folder = new CalendarFolderObject();
            folder.folderId = calendar.folderId;
            folder.name = calendar.calendarName;
            folder.selected = true;
            folders.put(calendar.folderId, folder);
        }
        return true;
    }

    /** The kept calendars of the folders. */
    public synchronized List<CalendarObject> queryCalendars(List<String> folderIds) {
        List<CalendarObject> result = new ArrayList<CalendarObject>();
        for (CalendarObject calendar : calendars.values()) {
            if (folderIds != null && folderIds.contains(calendar.folderId)) {
                result.add(calendar);
            }
        }
        return result;
    }

    /** Runs the work on the data center's runner. */
    public void runOnDataProvider(Runnable runnable) {
        executor.execute(runnable);
    }

    /** The folder of the id; null for none. */
    public synchronized CalendarFolderObject getFolder(String folderId) {
        return folders.get(folderId);
    }

    /** The folders of the kept calendars. */
    public void queryFolders(final Callback<List<CalendarFolderObject>> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<CalendarFolderObject> result;
                synchronized (CalendarDataCenter.this) {
                    result = new ArrayList<CalendarFolderObject>(folders.values());
                }
                CallbackUtils.onSuccess(callback, result);
            }
        });
    }

    /** Shows the folder's calendars; the schedule views then load again. */
    public void selectFolder(final String folderId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CalendarDataCenter.this) {
                    CalendarFolderObject folder = folders.get(folderId);
                    if (folder == null || folder.selected) {
                        return;
                    }
                    folder.selected = true;
                }
                SyncStateManager.notifyEventFilterChanged(true);
            }
        });
    }

    /**
     * Syncs the calendars: the server pushes changed calendars through SyncDispatcher, and the
     * schedule views then load again what is kept.
     */
    public void startSyncCalendar() {
        SyncStateManager.setSyncState(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SyncStateManager.setSyncState(false);
                        SyncStateManager.notifyEventFilterChanged(false);
                    }
                });
            }
        });
    }

    /** Syncs the folders, which come with the calendars kept; the views load again. */
    public void startSyncCalendarFolders() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SyncStateManager.notifyEventFilterChanged(false);
            }
        });
    }

    /** Shows or hides a kept or mail folder's calendars; false when nothing changed. */
    public synchronized boolean setFolderSelected(String folderId, boolean selected) {
        List<CalendarFolderObject> all = new ArrayList<CalendarFolderObject>(folders.values());
        all.addAll(aliMailFolders);
        for (CalendarFolderObject folder : all) {
            if (folder.folderId != null && folder.folderId.equals(folderId) && folder.selected != selected) {
                folder.selected = selected;
                return true;
            }
        }
        return false;
    }

    /** Keeps the folders' shown states the drawer changed, then answers. */
    public void updateFolderStates(final List<FolderSettingUpdate> updates, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean changed = false;
                for (FolderSettingUpdate update : updates) {
                    changed |= setFolderSelected(update.folderId, update.selected);
                }
                if (changed) {
                    SyncStateManager.notifyEventFilterChanged(true);
                }
                CallbackUtils.onSuccess(callback, null);
            }
        });
    }

    /** The schedule's usage report; logged with the number of kept calendars. */
    public void tryUploadReport() {
        Logger2.log("[CalendarDataCenter] report calendars=", String.valueOf(listCalendars().size()));
    }

    public synchronized void clearAliMailFolders() {
        aliMailFolders.clear();
    }

    /** The person's own calendars shared with others: no risky share is kept here, so none is answered. */
    public void getCalendarShareRiskRemind(Callback<CalendarShareRisk> callback) {
        dispatchCallbackLocal(null, callback);
    }

    /** Stops sharing the person's calendars with the users. */
    public void stopCalendarShareToUsers(final List<Long> userIds, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CalendarDataCenter.this) {
                    for (CalendarObject calendar : calendars.values()) {
                        if (calendar.subscriptionIds != null && userIds != null) {
                            calendar.subscriptionIds.removeAll(userIds);
                        }
                    }
                }
                CallbackUtils.onSuccess(callback, null);
            }
        });
    }

    /** All the kept calendars. */
    public synchronized List<CalendarObject> listCalendars() {
        return new ArrayList<CalendarObject>(calendars.values());
    }

    /**
     * Moves the kept event by the shifts of its start and end: the calendar server keeps the moved
     * event (through the calendar SDK's event sync), then this device; the schedule views then load
     * again. An event no calendar keeps is refused (404), and the server's refusal is passed on.
     */
    public void modifyEventTime(final String uniqueId, final long startShift, final long endShift, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<CalendarEventObject> found = new ArrayList<CalendarEventObject>();
                final ArrayList<CalsdkSyncEventModel> moved = new ArrayList<CalsdkSyncEventModel>();
                synchronized (CalendarDataCenter.this) {
                    for (CalendarObject calendar : calendars.values()) {
                        for (CalendarEventObject event : calendar.events) {
                            if (uniqueId != null && uniqueId.equals(event.uniqueId)) {
                                found.add(event);
                                CalsdkSyncEventModel model = new CalsdkSyncEventModel();
                                model.folderId = calendar.folderId;
                                model.uniqueId = event.uniqueId;
                                model.recurrenceId = event.recurrenceId;
                                model.subject = event.subject;
                                model.location = event.location;
                                model.startTime = event.startTime + startShift;
                                model.endTime = event.endTime + endShift;
                                model.allDayEvent = event.allDay ? 1 : 0;
                                moved.add(model);
                            }
                        }
                    }
                }
                if (found.isEmpty()) {
                    CallbackUtils.onException(callback, "404", "no event " + uniqueId);
                    return;
                }
                CalsdkOperateModel operate = new CalsdkOperateModel();
                operate.uniqueId = uniqueId;
                operate.operation = "update";
                new DefaultRpcSyncService().syncEvent(moved, new ArrayList<CalsdkOperateModel>(Collections.singletonList(operate)),
                        UUID.randomUUID().toString(), false, new CalsdkRpcCallback() {
                    @Override
                    public void onSuccess(String response) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (CalendarDataCenter.this) {
                                    for (CalendarEventObject event : found) {
                                        event.startTime += startShift;
                                        event.endTime += endShift;
                                    }
                                }
                                SyncStateManager.notifyEventFilterChanged(true);
                                CallbackUtils.onSuccess(callback, null);
                            }
                        });
                    }

                    @Override
                    public void onFailure(CalsdkError error) {
                        CallbackUtils.onException(callback, error.code, error.reason);
                    }
                });
            }
        });
    }

    /** Drops the calendar from this device; the schedule views then load again. */
    public void deleteCalendar(final long calendarId, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean removed;
                synchronized (CalendarDataCenter.this) {
                    removed = calendars.remove(calendarId) != null;
                }
                if (removed) {
                    SyncStateManager.notifyEventFilterChanged(true);
                    CallbackUtils.onSuccess(callback, null);
                } else {
                    CallbackUtils.onException(callback, "404", "no calendar " + calendarId);
                }
            }
        });
    }

    /**
     * Syncs the person's events again from the start: with clear, what this device keeps of the
     * person's folder is dropped first; the schedule views then load again. The callback hears it
     * on the main thread.
     */
    public void dealWithUniqueEvents(final long userId, final boolean clear, final Callback<Void> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logger2.log("[CalendarDataCenter] dealWithUniqueEvents uid=", String.valueOf(userId), ", clear=", String.valueOf(clear));
                SyncStateManager.setSyncState(true);
                if (clear) {
                    synchronized (CalendarDataCenter.this) {
                        calendars.values().removeAll(queryCalendars(java.util.Collections.singletonList(String.valueOf(userId))));
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SyncStateManager.setSyncState(false);
                        CallbackUtils.onSuccess(callback, null);
                    }
                });
            }
        });
    }

    /** Shows the folders' calendars. */
    public void selectFolders(List<String> folderIds) {
        for (String folderId : folderIds) {
            selectFolder(folderId);
        }
    }

    /** Makes the kept calendars whole again before the schedule shows: they sync once more. */
    public void makeUpCalendar() {
        startSyncCalendar();
    }

    /** When each event put off is to remind again (its id, and occurrence when it repeats), as asked. */
    private final Map<String, Long> remindLaterTimes = new LinkedHashMap<String, Long>();

    /**
     * Puts the event's reminder off by the request's minutes (0: reminds when it starts) and keeps
     * when it is to remind again. An event no calendar keeps is refused (404).
     */
    public void remindLater(final RemindLaterRequest request, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CalendarEventObject found = null;
                synchronized (CalendarDataCenter.this) {
                    for (CalendarObject calendar : calendars.values()) {
                        for (CalendarEventObject event : calendar.events) {
                            if (request.uniqueId != null && request.uniqueId.equals(event.uniqueId)
                                    && (request.folderId == null || request.folderId.equals(event.folderId))) {
                                found = event;
                            }
                        }
                    }
                    if (found != null) {
                        long at = request.minutes > 0
                                ? System.currentTimeMillis() + request.minutes * 60000L : found.startTime;
                        remindLaterTimes.put(request.recurrenceId == null ? request.uniqueId
                                : request.uniqueId + "/" + request.recurrenceId, at);
                    }
                }
                if (found != null) {
                    CallbackUtils.onSuccess(callback, null);
                } else {
                    CallbackUtils.onException(callback, "404", "no event " + request.uniqueId);
                }
            }
        });
    }
}
