/*
 * Answers user queries from the current contact profile, fetched again on every call. Each getter
 * returns null when no profile exists, and isLogin is true exactly when a profile is present.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alipay.mobile.nebula.provider.InsideUserInfoProvider;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

/**
 * nebula user info provider
 */
public final class UserInfoProvider implements InsideUserInfoProvider {

    /**
     * is login
     */
    @Override
    public boolean isLogin() {
        return ContactInterface.getInstance().getCurrentUserProfile() != null;
    }

    /**
     * get user id
     */
    @Override
    public String getUserId() {
        UserProfileExtensionObject me = ContactInterface.getInstance().getCurrentUserProfile();
        if (me != null) {
            return String.valueOf(me.uid);
        }
        return null;
    }

    /**
     * get nick
     */
    @Override
    public String getNick() {
        UserProfileExtensionObject me = ContactInterface.getInstance().getCurrentUserProfile();
        if (me != null) {
            // String.valueOf turns a null nick into the text "null" rather than null.
            return String.valueOf(me.nick);
        }
        return null;
    }

    /**
     * get user avatar
     */
    @Override
    public String getUserAvatar() {
        UserProfileExtensionObject me = ContactInterface.getInstance().getCurrentUserProfile();
        if (me != null) {
            try {
                // The avatar media id is converted to an HTTP URL; an encoding failure is printed
                // and yields null.
                return MediaIdManager.transferToHttpUrl(me.avatarMediaId);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
