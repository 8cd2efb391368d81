/*
 * Picks a login screen once LoginUtils delivers the stored user info to its callback. When the
 * per-user quick-login preference is on, it starts a fresh task holding the password sign-up
 * screen with the no-password screen on top, and passes tempToken and kickMsg to the no-password
 * screen. Otherwise, or when no user info arrives, it calls AccountInterface.startLogin instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.user.login.LoginUtils;
import com.alibaba.android.user.login.NoPwdLoginActivity;
import com.alibaba.android.user.login.SignUpWithPwdActivity;
import com.alibaba.android.user.login.UserLoginInfoModel;

public final class NoPwdLoginUtil
{
	/**
	 * The work runs in the callback.
	 */
	public static void startLoginFlow(final Context context, final String tempToken, final String kickMsg) {
		LoginUtils.loadLoginUserInfo(new LoginUtils.LoginUserInfoLoadCallback() {
			@Override
			public void onUserInfoLoaded(final UserLoginInfoModel userLoginInfoModel) {
				if (userLoginInfoModel != null) {
					// The preference key is built from the user's uid plus the fixed suffix, so
					// each account keeps its own quick-login flag.
					final boolean quickLoginEnabled = PreferenceUtils.getBoolean(context, StringUtils2.concat(new String[] { String.valueOf(userLoginInfoModel.uid), "general_quick_login_enable" }), false);
					if (quickLoginEnabled) {
						final Intent noPwdIntent = new Intent(context, NoPwdLoginActivity.class);
						noPwdIntent.putExtra("tempToken", tempToken);
						noPwdIntent.putExtra("kickMsg", kickMsg);
						final Intent signUpIntent = new Intent(context, SignUpWithPwdActivity.class);
						// Clears the existing task first.
						signUpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						// startActivities places signUpIntent at the bottom of the new task and
						// noPwdIntent on top, so backing out of the no-password screen lands on
						// sign-up.
						context.startActivities(new Intent[] { signUpIntent, noPwdIntent });
					}
                    else {
						AccountInterface.getInstance().startLogin(context, true);
					}
					// Logged after either branch, but only when user info was loaded.
					AppLogger.log("user_logout", "NoPwdLoginUtil", String.format("onUserInfoLoaded isNoPwdOpen: %b", quickLoginEnabled));
				}
                else {
					AppLogger.log("user_logout", "NoPwdLoginUtil", "onUserInfoLoaded model null");
					AccountInterface.getInstance().startLogin(context, true);
				}
			}
		});
	}
}
