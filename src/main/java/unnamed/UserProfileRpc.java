/*
 * Entry point for user profile requests. Uid look-ups wrap the request in a merge task and pass it
 * to executeTask, search by mobile calls the service directly, and mobile-number look-ups go
 * through an ApiEventCallback whose convert returns its input. When the IMContextEngine instance
 * is not yet initialized, the request is started on a thread obtained from ActivityUtils2 that
 * initializes the engine first, and the method returns at once. A single shared instance is
 * reached through getInstance.
 */
package unnamed;

import com.alibaba.aether.rpc.merge.IRPCIDsTask;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.android.user.idl.services.UserMixIService;
import com.alibaba.android.user.internal.IMContextEngine;

import java.util.List;
import java.util.Map;

public final class UserProfileRpc extends BaseRpcService {

    public final void getUserProfile(Long userId, ApiEventListener<UserProfileObject> apiEventListener) {
        final IRPCIDsTask task = new ProfileByUidMergeTask(this, apiEventListener, userId);
        // The engine is initialized on a worker thread before the request runs.
        if (!IMContextEngine.getInstance().isInitialized()) {
            ActivityUtils2.obtainThread("IMContextEngine", 1).start(new Runnable()  {
                @Override
                public final void run() {
                    IMContextEngine.getInstance().initialize();
                    executeTask(task);
                }
            });
            return;
        }
        // With the engine already initialized, the task is executed on the calling thread.
        executeTask(task);
    }

    public final void getUserProfiles(List<Long> userIds, ApiEventListener<List<UserProfileObject>> apiEventListener) {
        // Same flow as getUserProfile, with all uids placed in one ProfilesByUidsMergeTask.
        final IRPCIDsTask task = new ProfilesByUidsMergeTask(this, apiEventListener, userIds);
        if (!IMContextEngine.getInstance().isInitialized()) {
            ActivityUtils2.obtainThread("IMContextEngine", 1).start(new Runnable()  {
                @Override
                public final void run() {
                    IMContextEngine.getInstance().initialize();
                    executeTask(task);
                }
            });
            return;
        }
        executeTask(task);
    }

    public final void searchByMobile(String countryCode, String mobile, int timeoutInMills, ApiEventListener<UserProfileObject> apiEventListener) {
        final String countryCode_ = countryCode;
        final String mobile_ = mobile;
        // The one listener is given both as the base delegate and as the listener the dispatcher
        // calls.
        final SearchByMobileCallback callback = new SearchByMobileCallback(this, apiEventListener, apiEventListener, timeoutInMills);

        // The service is fetched before the initialization check, so both branches use the same
        // service reference.
        final UserMixIService service = ServiceLocator3.get(UserMixIService.class);
        if (!IMContextEngine.getInstance().isInitialized()) {
            ActivityUtils2.obtainThread("IMContextEngine", 1).start(new Runnable()  {
                @Override
                public final void run() {
                    IMContextEngine.getInstance().initialize();
                    service.searchUserProfileByMobile(countryCode_, mobile_, callback);
                }
            });
            return;
        }
        service.searchUserProfileByMobile(countryCode_, mobile_, callback);
    }

    public final void getUserMobiles(List<Long> userIds, ApiEventListener<Map<Long, String>> callback) {
        UserIService service = ServiceLocator3.get(UserIService.class);
        // A missing service or an empty uid list is reported synchronously with CODE001 and
        // INVALID ARGUMENTS if a callback is given, and no request is sent.
        if (service == null || userIds.size() == 0) {
            if (callback != null) {
                callback.onException("CODE001", "INVALID ARGUMENTS");
            }
        } else {
            ApiEventCallback apiEventCallback = new ApiEventCallback<Map<Long, String>, Map<Long, String>>(callback) {
                @Override
                public final Map<Long, String> convert(Map<Long, String> result) {
                    return result;
                }
            };
            service.getUserMobile(userIds, apiEventCallback);
        }
    }

    public static UserProfileRpc getInstance() {
        return (UserProfileRpc)SingletonHolder.INSTANCE;
    }

    /**
     * Holder class whose INSTANCE is created when the holder is first initialized, which the JVM
     * does once, on first use through getInstance.
     */
    static final class SingletonHolder {
        static UserProfileRpc INSTANCE = new UserProfileRpc();

        private SingletonHolder() {
        }
    }

    /** Sends the batch look-up of profiles by e-mail. */
    public final void sendEmailsRequest(ProfilesByEmailMergeTask task) {
        // Unlike the uid methods, no engine initialization check is made before executing.
        executeTask(task);
    }
}
