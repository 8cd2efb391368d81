package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.teleconf.sdk.objects.UserMobileObject;

/** A person's phone number: the one kept on this device for calls, else their profile's; null for none. Reads storage: off the main thread. */
public final class PhoneNumberResolver {

    private PhoneNumberResolver() {
    }

    public static String resolve(long uid) {
        UserMobileObject cached = PhoneNumberCache.queryByUid(uid);
        if (cached != null && !TextUtils.isEmpty(cached.mobile)) {
            return cached.mobile;
        }
        UserProfileObject profile = ContactInterface.getInstance().getUserProfile(uid);
        return profile == null ? null : profile.mobile;
    }
}
