package unnamed;

import com.alibaba.android.dingtalk.wallet.paycode.object.AccessToken;
import com.alibaba.android.dingtalk.wallet.paycode.object.AnonymousToken;

/**
 * The pay code's tokens: the access token of the person's linked payment account and the anonymous
 * token, kept in memory and, when asked, in the preferences (as JSON), whence they are read back.
 */
public class AccessTokenStore {
    private static final String KEY_ACCESS_TOKEN = "pay_code_access_token";
    private static final String KEY_ANONYMOUS_TOKEN = "pay_code_anonymous_token";

    private AccessToken accessToken;
    private AnonymousToken anonymousToken;
    private boolean loaded;

    /** Keeps the token (null forgets it), also in the preferences when persist is set. */
    public synchronized void put(AccessToken token, boolean persist) {
        load();
        accessToken = token;
        if (persist) {
            PreferenceUtils.put(KEY_ACCESS_TOKEN, token == null ? null : JsonUtils.toJsonString(token));
        }
    }

    public synchronized AccessToken get() {
        load();
        return accessToken;
    }

    /** Answers the token kept (null for none). */
    public void getAsync(ApiCallback2<AccessToken> callback) {
        AccessToken token = get();
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public synchronized void putAnonymous(AnonymousToken token, boolean persist) {
        load();
        anonymousToken = token;
        if (persist) {
            PreferenceUtils.put(KEY_ANONYMOUS_TOKEN, token == null ? null : JsonUtils.toJsonString(token));
        }
    }

    public synchronized AnonymousToken getAnonymousToken() {
        load();
        return anonymousToken;
    }

    /** Forgets both tokens, here and in the preferences, then answers. */
    public void clearAsync(ApiCallback2<Void> callback) {
        synchronized (this) {
            loaded = true;
            accessToken = null;
            anonymousToken = null;
            PreferenceUtils.remove(KEY_ACCESS_TOKEN);
            PreferenceUtils.remove(KEY_ANONYMOUS_TOKEN);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        String token = PreferenceUtils.getString(KEY_ACCESS_TOKEN, null);
        accessToken = token == null ? null : JsonUtils.parseObject(token, AccessToken.class);
        String anonymous = PreferenceUtils.getString(KEY_ANONYMOUS_TOKEN, null);
        anonymousToken = anonymous == null ? null : JsonUtils.parseObject(anonymous, AnonymousToken.class);
    }
}
