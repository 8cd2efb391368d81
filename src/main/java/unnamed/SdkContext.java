package unnamed;

import com.alibaba.alimei.framework.eventcenter.EventCenter;

/**
 * What the mail SDK's tasks reach: its event centre and its accounts.
 */
public final class SdkContext {
    private static final EventCenter EVENT_CENTER = new EventCenter();
    private static final SdkAccounts ACCOUNTS = new SdkAccounts();

    private SdkContext() {
    }

    public static EventCenter getEventCenter() {
        return EVENT_CENTER;
    }

    public static SdkAccounts getAccountApi() {
        return ACCOUNTS;
    }

    public static SdkAccounts getAccountManager() {
        return ACCOUNTS;
    }
}
