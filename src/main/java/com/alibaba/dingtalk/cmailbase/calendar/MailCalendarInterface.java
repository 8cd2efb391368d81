package com.alibaba.dingtalk.cmailbase.calendar;

import android.app.Activity;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseConfig;
import unnamed.CalendarCloudSettings;
import unnamed.ServiceLocator;

/**
 * Default plugin of the mail calendar: without the module nothing opens.
 */
@RegisterPlugin("module_mailCalendar")
public class MailCalendarInterface extends BaseConfig {

    public static MailCalendarInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(MailCalendarInterface.class);
    }

    public static MailCalendarInterface getInterfaceImpl() {
        return getInstance();
    }

    /** Hear the mail accounts; without the mail module none signs in. */
    protected final CopyOnWriteArrayList<AccountListener> accountListeners = new CopyOnWriteArrayList<>();

    /** Home asks for changed events now and then; the module, when present, fetches them. */
    public void checkUpdate() {
    }

    public void onAppForeground() {
    }

    public void onAppBackground() {
    }

    public void openEventDetail(Activity activity, long eventId, long startMillis, long endMillis) {
    }

    public void addAccountListener(AccountListener listener) {
        if (listener != null && !accountListeners.contains(listener)) {
            accountListeners.add(listener);
        }
    }

    public void removeAccountListener(AccountListener listener) {
        accountListeners.remove(listener);
    }

    /** Hear the mail folders; without the mail module none changes. */
    protected final CopyOnWriteArrayList<FolderListener> folderListeners = new CopyOnWriteArrayList<>();

    public void addFolderListener(FolderListener listener) {
        if (listener != null && !folderListeners.contains(listener)) {
            folderListeners.add(listener);
        }
    }

    public void removeFolderListener(FolderListener listener) {
        folderListeners.remove(listener);
    }

    /** Loads the mail account's calendar folders; without the mail module there are none to load. */
    public void loadFolders(com.alibaba.android.dingtalkbase.rpc.ApiEventListener<Boolean> listener) {
        if (listener != null) {
            listener.onDataReceived(Boolean.FALSE);
        }
    }

    /** Whether the mail events show in the calendar: the person's calendar setting. */
    public boolean isMailCalendarOpen() {
        return CalendarCloudSettings.isAlimeiEnabled();
    }

    public void openMailCalendar() {
        CalendarCloudSettings.setAlimeiEnabled(true);
    }

    public void closeMailCalendar() {
        CalendarCloudSettings.setAlimeiEnabled(false);
    }

    public void enableMailNotice() {
        CalendarCloudSettings.setAlimeiNoticeEnabled(true);
    }

    public void disableMailNotice() {
        CalendarCloudSettings.setAlimeiNoticeEnabled(false);
    }

    /** Hears the mail accounts of the mail calendar sign in, out and switch. */
    public interface AccountListener {
        void onAccountLogin(String mailAddress);

        void onAccountLogout(String mailAddress);

        void onCurrentAccountChanged(String mailAddress);
    }

    /** Hears a mail calendar folder change. */
    public interface FolderListener {
        void onFolderChanged(String folderName);
    }
}
