package unnamed;

import android.text.TextUtils;

import com.alibaba.android.teleconf.sdk.objects.UserMobileObject;

/**
 * Reads the cached mobile numbers of users.
 */
public class PhoneNumberCache {
    public static UserMobileObject queryByUid(long uid) {
        return UserMobileDao.getInstance().query(uid);
    }

    /** The cached row of the uid when it holds this mobile; null otherwise. */
    public static UserMobileObject queryByMobile(long uid, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return null;
        }
        UserMobileObject row = UserMobileDao.getInstance().query(uid);
        return row != null && mobile.equals(row.mobile) ? row : null;
    }
}
