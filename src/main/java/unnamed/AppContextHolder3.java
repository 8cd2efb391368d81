package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application-wide state: the context, the launch, the app's language and the signed-in
 * account.
 */
public class AppContextHolder3 {
    private static final AppContextHolder3 INSTANCE = new AppContextHolder3();

    public com.alibaba.android.dingtalkbase.multidexsupport.DDContext context;
    /** The running application, once it has attached its context. */
    public com.alibaba.android.dingtalkbase.multidexsupport.DDApplication application;
    public LaunchInfo launchInfo;
    public final AppLocale localeManager = new AppLocale();
    public final AccountState account = new AccountState();
    public final GsonProvider gsonProvider = new GsonProvider();
    public final ErrorProcessor errorProcessor = new ErrorProcessor();

    public static AppContextHolder3 getInstance() {
        return INSTANCE;
    }

    /**
     * The application context; until the application sets it, the running application.
     */
    public Context getContext() {
        if (context == null) {
            try {
                return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }

    public Context getAppContext() {
        return getContext();
    }

    public Application getApplication() {
        Context c = getContext();
        return c == null ? null : (Application) c.getApplicationContext();
    }

    /** The org the signed-in person works in now; 0 for none. */
    /** A debug build of the program (Doraemon's running mode). */
    public boolean isDebugBuild() {
        return com.alibaba.doraemon.Doraemon.getRunningMode() == com.alibaba.doraemon.Doraemon.MODE_DEBUG;
    }

    public long getCurrentOrgId() {
        return com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getCurrentOrgId();
    }

    /** The user agents the program sends. */
    public final UserAgents userAgentProvider = new UserAgents();

    public static final class UserAgents {
        /** The messaging SDK's user agent (WKManager's), which its downloads send. */
        public String getWKUserAgent() {
            return com.alibaba.wukong.WKManager.getUserAgent(getInstance().getContext());
        }
    }
}
