package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.Collections;
import java.util.List;

/** What the mail pages do with an address. */
public final class AddressUtils {

    private AddressUtils() {
    }

    /** Opens the profile of the person whose e-mail the address is; an address of no person opens nothing. */
    public static void openContact(final Activity activity, final String address) {
        UserProfileApiImpl.getInstance().getUserProfilesByEmails(Collections.singletonList(address),
                new ApiEventListener<List<UserProfileObject>>() {
                    @Override
                    public void onDataReceived(List<UserProfileObject> profiles) {
                        if (profiles != null && !profiles.isEmpty() && !InputUtils.isActivityInvalid(activity)) {
                            ContactInterface.getInstance().openUserProfile(activity, profiles.get(0).uid);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        CMailLogger.logError("AddressUtils.openContact", code, reason);
                    }

                    @Override
                    public void onProgress(List<UserProfileObject> data, int progress) {
                    }
                });
    }
}
