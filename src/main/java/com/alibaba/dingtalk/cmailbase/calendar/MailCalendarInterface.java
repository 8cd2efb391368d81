package com.alibaba.dingtalk.cmailbase.calendar;

import android.app.Activity;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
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

    public void openEventDetail(Activity activity, long eventId, long startMillis, long endMillis) {
    }

    /** Hears the mail accounts of the mail calendar sign in, out and switch. */
    public interface AccountListener {
        void onAccountLogin(String mailAddress);

        void onAccountLogout(String mailAddress);

        void onCurrentAccountChanged(String mailAddress);
    }
}
