package unnamed;

import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The person's mail accounts as the mail calendar reports them signing in and out; the first one
 * signed in, or the one switched to, is the main account.
 */
public class MailAccountManager extends MailAccountListenerAdapter {
    private static MailAccountManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    final Map<String, MailAccountInfo> accounts = new LinkedHashMap<String, MailAccountInfo>();
    String mainAccount;

    public static synchronized MailAccountManager getInstance() {
        if (instance == null) {
            instance = new MailAccountManager();
            MailCalendarInterface.getInstance().addAccountListener(instance);
        }
        return instance;
    }

    /** Runs a query of the accounts off the main thread. */
    public void submit(Runnable task) {
        executor.execute(task);
    }

    @Override
    public synchronized void onAccountLogin(String mailAddress) {
        super.onAccountLogin(mailAddress);
        accounts.put(mailAddress, new MailAccountInfo(mailAddress, true));
        if (mainAccount == null) {
            mainAccount = mailAddress;
        }
    }

    @Override
    public synchronized void onAccountLogout(String mailAddress) {
        super.onAccountLogout(mailAddress);
        MailAccountInfo info = accounts.get(mailAddress);
        if (info != null) {
            info.login = false;
        }
    }

    @Override
    public synchronized void onCurrentAccountChanged(String mailAddress) {
        super.onCurrentAccountChanged(mailAddress);
        mainAccount = mailAddress;
    }

    /** The main account; null when none is known. */
    public synchronized MailAccountInfo getMainAccount() {
        return mainAccount == null ? null : accounts.get(mainAccount);
    }

    /** Whether there are accounts and every one of them is signed in. */
    public synchronized boolean isAllAccountLogin() {
        for (MailAccountInfo info : accounts.values()) {
            if (!info.login) {
                return false;
            }
        }
        return !accounts.isEmpty();
    }
}
