/*
 * Reports the user as logged in when a stored user id exists, with -2 as the no-id marker returned
 * by LaunchUtils.getStoredUserId.
 */
package unnamed;

import android.app.Application;

import com.alibaba.dingtalk.startup.loginstatus.ILoginStatus;

public final class LaunchLoginStatus implements ILoginStatus {
    final LaunchManager launchManager;
    final Application application;

    public LaunchLoginStatus(LaunchManager launchManager, Application application) {
        this.launchManager = launchManager;
        this.application = application;
    }

    @Override
    public final boolean isLogin() {
        long longValue = LaunchUtils.getStoredUserId(application);
        // Any other value, including 0 or a negative other than -2, counts as logged in.
        return longValue != -2;
    }
}
