package unnamed;

import com.alibaba.android.calendar.data.listener.OnFolderDataChangeListener;
import com.alibaba.android.calendar.setting.OnDrawerDataChangeListener;
import com.alibaba.android.calendar.setting.object.ISetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the schedule drawer: the person's and shared calendar folders in one group, the
 * mail folders, the device's calendars in a group of their own, and the public calendars. A
 * group's folded state is kept across starts.
 */
public final class FolderSettingManager {
    static final String KEY_SHARE_FOLDED = "calendar_drawer_share_folded";
    private static final String KEY_SYSTEM_FOLDED = "calendar_drawer_system_folded";
    private static FolderSettingManager instance;

    public final List<ISetting> visibleItems = new ArrayList<>();
    public final List<ISetting> shareGroups = new ArrayList<>();
    public final List<ISetting> aliMailItems = new ArrayList<>();
    public final List<ISetting> systemGroups = new ArrayList<>();
    public final List<ISetting> publicItems = new ArrayList<>();
    public OnDrawerDataChangeListener drawerDataListener;
    public boolean mailBound;

    public final OnFolderDataChangeListener folderDataChangeListener = new OnFolderDataChangeListener() {
        @Override
        public void onDataChanged(final List<CalendarFolderObject> folders) {
            MainHandler2.get().post(new Runnable() {
                @Override
                public void run() {
                    FolderGroup group = new FolderGroup(FolderType.SHARE_FOLDER, 0,
                            ResourceUtils4.getString(AppResources.string.dt_calendar_drawer_my_calendars));
                    group.expanded = PreferenceUtils.getBoolean(KEY_SHARE_FOLDED, false);
                    for (CalendarFolderObject folder : folders) {
                        group.children.add(new FolderItem(FolderType.SHARE_FOLDER, folder.folderId, folder.name, folder.selected));
                    }
                    shareGroups.clear();
                    if (!group.children.isEmpty()) {
                        shareGroups.add(group);
                    }
                    notifyChanged();
                }
            });
        }
    };

    public static synchronized FolderSettingManager getInstance() {
        if (instance == null) {
            instance = new FolderSettingManager();
        }
        return instance;
    }

    /** No public calendar is subscribed on this device. */
    public static boolean hasPublicCalendars() {
        return !getInstance().publicItems.isEmpty();
    }

    /** Where the mail rows go among the visible rows: after the share groups' rows; -1 to append. */
    public int getInsertIndex() {
        return -1;
    }

    /** Loads the rows again: the kept folders from the data center, the device's calendars. */
    public void reload() {
        CalendarDataCenter.getInstance().queryFolders(new com.alibaba.wukong.Callback<List<CalendarFolderObject>>() {
            @Override
            public void onSuccess(List<CalendarFolderObject> folders) {
                FolderChangeNotifier.getInstance().notifyChanged(folders);
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<CalendarFolderObject> data, int progress) {
            }
        });
        if (!SystemEventUtil.hasReadCalendarPermission()) {
            return;
        }
        SystemEventUtil.querySystemCalendars(new com.alibaba.wukong.Callback<List<SystemCalendar>>() {
            @Override
            public void onSuccess(final List<SystemCalendar> calendars) {
                MainHandler2.get().post(new Runnable() {
                    @Override
                    public void run() {
                        FolderGroup group = new FolderGroup(FolderType.SYSTEM_CALENDAR, 0,
                                ResourceUtils4.getString(AppResources.string.dt_calendar_drawer_system_calendars));
                        group.expanded = PreferenceUtils.getBoolean(KEY_SYSTEM_FOLDED, false);
                        List<String> shown = CalendarSelectionStore.getInstance().systemFolderIds;
                        systemGroups.clear();
                        systemGroups.add(group);
                        for (SystemCalendar calendar : calendars) {
                            String id = String.valueOf(calendar.calendarId);
                            FolderItem item = new FolderItem(FolderType.SYSTEM_CALENDAR, id, calendar.displayName, shown.contains(id));
                            group.children.add(item);
                            systemGroups.add(item);
                        }
                        notifyChanged();
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<SystemCalendar> data, int progress) {
            }
        });
    }

    /** Keeps the groups' folded state. */
    public void save() {
        for (ISetting setting : shareGroups) {
            PreferenceUtils.put(KEY_SHARE_FOLDED, ((FolderGroup) setting).expanded);
        }
        if (!systemGroups.isEmpty()) {
            PreferenceUtils.put(KEY_SYSTEM_FOLDED, ((FolderGroup) systemGroups.get(0)).expanded);
        }
    }

    public void notifyChanged() {
        if (drawerDataListener != null) {
            drawerDataListener.onDataChanged();
        }
    }
}
