package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.services.UserIService;

import java.util.ArrayList;
import java.util.List;

/**
 * The people the signed-in person blocked, as the user service keeps them.
 */
public final class BlacklistManager {
    private static final BlacklistManager INSTANCE = new BlacklistManager();

    public static BlacklistManager getInstance() {
        return INSTANCE;
    }

    public void getBlacklist(ApiEventListener<List<UserProfileObject>> listener) {
        ServiceLocator3.get(UserIService.class).getBlacklist(
                new ApiEventCallback<List<UserProfileObject>, List<UserProfileModel>>(onMain(listener)) {
                    @Override
                    public List<UserProfileObject> convert(List<UserProfileModel> models) {
                        List<UserProfileObject> profiles = new ArrayList<UserProfileObject>();
                        if (models != null) {
                            for (UserProfileModel model : models) {
                                profiles.add(UserProfileObject.fromIDLModel(model));
                            }
                        }
                        return profiles;
                    }
                });
    }

    public void addToBlacklist(long uid, ApiEventListener<Void> listener) {
        ServiceLocator3.get(UserIService.class).addToBlacklist(uid, new ApiEventBase<Void>(onMain(listener)));
    }

    public void removeFromBlacklist(long uid, ApiEventListener<Void> listener) {
        ServiceLocator3.get(UserIService.class).removeFromBlacklist(uid, new ApiEventBase<Void>(onMain(listener)));
    }

    /** Hands what the service answers to the listener on the main thread. */
    static <T> ApiEventListener<T> onMain(final ApiEventListener<T> listener) {
        return new ApiEventListener<T>() {
            @Override
            public void onDataReceived(T data) {
                LoginCallbacks.postData(listener, data);
            }

            @Override
            public void onException(String code, String reason) {
                LoginCallbacks.postException(listener, code, reason);
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }
}
