package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.login.verify.VerifyContract;

/**
 * What follows a sign-in, as the code screen runs it: the guide to add sign-in factors when the
 * login service asks for it, then home (a fresh task, the sign-in screens cleared) unless a
 * redirect takes over.
 */
public final class LoginFlow {
    private LoginFlow() {
    }

    public static void start(final Activity activity, LoginResultModel result, UserProfileExtensionObject profile,
            VerifyContract.VerifyContext context) {
        SupplementGuide.show(activity, context.factorSupplement, new SupplementCallback() {
            @Override
            public void onFinish() {
                goHome(activity);
            }

            @Override
            public void onCancel() {
                goHome(activity);
            }
        });
    }

    private static void goHome(Activity activity) {
        AppContextHolder3.getInstance().account.setAppFront();
        UserUtils.onLoginComplete();
        if (!LoginRedirect.handle(activity)) {
            Intent intent = new Intent(activity, LaunchHomeActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
