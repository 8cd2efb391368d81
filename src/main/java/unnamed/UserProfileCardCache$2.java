/*
 * Loads the cached profile card JSON written by UserProfileCardCache$1, parses it into a
 * UserProfilePageResponseObject, stores it in the shared UserProfileState and passes it to the
 * listener. The key uses the same priority: uid when positive, else staffId plus orgId. The work
 * is skipped, or its result dropped, once isRpcReady shows the live RPC result has arrived. A
 * parse failure is reported to the listener as an exception.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfilePageResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

final class UserProfileCardCache$2 implements Runnable {
    final ApiEventListener listener;
    final UserProfileState userProfile;

    UserProfileCardCache$2(UserProfileState userProfileState, ApiEventListener apiEventListener) {
        this.userProfile = userProfileState;
        this.listener = apiEventListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String cachedJson;
        // Checked here and again after parsing, because the RPC can finish while the cache is
        // being read; a late cache result must not replace the live one.
        if (this.userProfile.isRpcReady) {
            ProfileLogger.log("skip fetchUserProfileCardFromDb, because rpc ready");
            return;
        }
        if (this.userProfile.uid > 0L) {
            cachedJson = ContactInterface.getInstance().getString("user_profile_card_model" + this.userProfile.uid);
        } else if (this.userProfile.orgId > 0L && !TextUtils.isEmpty(this.userProfile.staffId)) {
            cachedJson = ContactInterface.getInstance().getString("user_profile_card_model" + this.userProfile.staffId + this.userProfile.orgId);
        } else {
            // With no usable key the empty string fails the check below, so nothing is parsed and
            // the listener is never called.
            cachedJson = "";
        }
        if (!TextUtils.isEmpty(cachedJson) && AppContextHolder3.getInstance().gsonProvider.getGson() != null) {
            try {
                JsonReader jsonReader = new JsonReader(new StringReader(cachedJson));
                // Lenient mode lets the reader accept JSON that strict parsing would reject, such
                // as unquoted names.
                jsonReader.setLenient(true);
                UserProfilePageResponseObject userProfilePageResponseObject = (UserProfilePageResponseObject) GsonUtils.fromJsonReader(AppContextHolder3.getInstance().gsonProvider.getGson(), jsonReader, UserProfilePageResponseObject.class);
                // A null parse result is treated like RPC readiness: logged and ignored without
                // notifying the listener.
                if (userProfilePageResponseObject == null || this.userProfile.isRpcReady) {
                    ProfileLogger.log("db is null or rpc ready");
                    return;
                }
                // The state is updated even when there is no listener, so later readers of
                // profilePageResponse still see the cached card.
                this.userProfile.profilePageResponse = userProfilePageResponseObject;
                if (this.listener != null) {
                    this.listener.onDataReceived(userProfilePageResponseObject);
                    ProfileLogger.log("fetchUserProfileCardFromDb get data: ", cachedJson);
                }
            } catch (Exception e) {
                // The error code passed to the listener is the fixed string
                // "fetchUserProfileCardFromDb", and the message is the exception's own message,
                // which may be null.
                ProfileLogger.log("fetchUserProfileCardFromDb\uff0cexception: " + e.toString());
                if (this.listener != null) {
                    this.listener.onException("fetchUserProfileCardFromDb", e.getMessage());
                }
            }
        }
    }
}
