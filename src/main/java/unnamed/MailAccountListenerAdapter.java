/*
 * Implements the mail calendar account listener by logging each login, logout and current-account
 * change with the account's mail address, and does nothing else.
 */
package unnamed;

import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;

public class MailAccountListenerAdapter implements MailCalendarInterface.AccountListener {
    @Override
    public void onAccountLogin(String mailAddress) {
        AppLogger.log("[MailAccountListenerAdapter]onAccountLogin accountName=", mailAddress);
    }

    @Override
    public void onAccountLogout(String mailAddress) {
        AppLogger.log("[MailAccountListenerAdapter]onAccountLogout accountName=", mailAddress);
    }

    @Override
    public void onCurrentAccountChanged(String mailAddress) {
        AppLogger.log("[MailAccountListenerAdapter]onCurrentAccountChanged accountName=", mailAddress);
    }
}
