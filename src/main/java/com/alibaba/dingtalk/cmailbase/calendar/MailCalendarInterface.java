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
}
