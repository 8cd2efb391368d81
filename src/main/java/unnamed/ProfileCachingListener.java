/*
 * Wraps a profile listener. Received profiles are also put into the cache's stored map by uid when
 * the cache has caching enabled, then everything but progress is passed on.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class ProfileCachingListener implements ApiEventListener<UserProfileObject> {


    final UserProfileCache cache;
    final ApiEventListener<UserProfileObject> delegate;

    public ProfileCachingListener(UserProfileCache profileCache, ApiEventListener<UserProfileObject>listener) {
        this.cache = profileCache;
        this.delegate = listener;
    }

    @Override
    public void onDataReceived(UserProfileObject userProfileObject) {
        UserProfileObject userProfile = userProfileObject;
        if (userProfile != null && cache.cacheEnabled) {
            cache.profiles.put(userProfile.uid, userProfile);
        }
        // Forwarded even when the profile is null; only caching is skipped.
        delegate.onDataReceived(userProfile);
    }

    @Override
    public void onException(String code, String reason) {
        delegate.onException(code, reason);
    }

    @Override
    public void onProgress(UserProfileObject userProfileObject, int i) {

    }
}
