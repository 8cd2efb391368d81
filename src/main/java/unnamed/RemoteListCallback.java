/*
 * Adapts a list RPC result for the profile API. On success it rewrites media-id avatar URIs to
 * HTTP URLs, appends the results to the caller-supplied list of local profiles, reports that
 * combined list, and queues the RPC list for the profile cache. Errors are logged, then either
 * forwarded or, with useFallback and a non-empty local list, answered with the local profiles.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.Doraemon;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.Collection;
import java.util.List;

final class RemoteListCallback implements ApiEventListener<List<UserProfileObject>> {
    final UserProfileApiImpl api;
    final ApiEventListener callback;
    final List profiles;
    /**
     * When true, an RPC error is replaced by the local profiles if there are any;
     * UserProfileApiImpl passes its needRemote flag here.
     */
    final boolean useFallback;

    RemoteListCallback(UserProfileApiImpl api, List profiles, ApiEventListener callback, boolean useFallback) {
        this.api = api;
        this.profiles = profiles;
        this.callback = callback;
        this.useFallback = useFallback;
    }

    @Override
    public final void onProgress(List<UserProfileObject> obj, int i) {
    }

    @Override
    public final void onException(String code, String reason) {
        ApiLogger2.error(UserProfileApiImpl.TAG, "getUserProfileList by rpc exception " + code + " " + reason);
        if (this.callback != null) {
            if (this.useFallback && !CollectionUtils2.isEmpty((Collection) this.profiles)) {
                this.callback.onDataReceived(this.profiles);
            } else {
                this.callback.onException(code, reason);
            }
        }
    }

    @Override
    public final void onDataReceived(List<UserProfileObject> list) {
        if (list != null) {
            for (UserProfileObject userProfileObject : list) {
                // Only non-empty values that MediaIdManager recognizes as media-id URIs are
                // rewritten, in place on the received objects; a conversion failure leaves the
                // original value.
                if (userProfileObject != null && !TextUtils.isEmpty(userProfileObject.avatarMediaId) && MediaIdManager.isMediaIdUri(userProfileObject.avatarMediaId)) {
                    try {
                        userProfileObject.avatarMediaId = MediaIdManager.transferToHttpUrl(userProfileObject.avatarMediaId);
                    } catch (MediaIdEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!(this.profiles == null || list == null)) {
            this.profiles.addAll(list);
        }
        // The listener is called directly on the thread that delivers this callback, not through
        // dispatchResult; with a null local list it gets the RPC list alone.
        if (this.callback != null) {
            if (this.profiles != null) {
                this.callback.onDataReceived(this.profiles);
            } else {
                this.callback.onDataReceived(list);
            }
        }
        // Only the RPC list, not the merged one, is saved, on a thread group named after
        // UserProfileApiImpl with concurrency 1.
        if (list != null) {
            com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            thread.addThread2Group(UserProfileApiImpl.class.getSimpleName());
            thread.setGroupConcurrents(1);
            thread.start(new ProfileCacheSaveTask(this, list));
        }
    }
}
