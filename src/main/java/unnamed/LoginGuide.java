package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.rimet.biz.LaunchHomeActivity;

/**
 * Where a person goes after signing in by code when their profile or team is not set up yet (the
 * guide to fill the profile or join a team). The guide pages are in no file of the program, so the
 * person goes home, where the profile can be filled in.
 */
public final class LoginGuide {
    private LoginGuide() {
    }

    public static void open(Activity activity, boolean hasTeam, String teamName, boolean isVirtualOrg, boolean isDataComplete) {
        AppLogger.log("user_lg", "LoginGuide", "hasTeam=" + hasTeam + " team=" + teamName + " complete=" + isDataComplete);
        Intent intent = new Intent(activity, LaunchHomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
