package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.models.circle.ProfileFeedStatusRequest;
import com.alibaba.android.user.idl.models.circle.ProfileFeedStatusResponse;
import com.alibaba.android.user.idl.services.UserMixIService;

/** The user service's IDL calls that answer a listener with the service's own models. */
public final class UserIdlServices {
    private static final UserService USER_SERVICE = new UserService();

    private UserIdlServices() {
    }

    public static UserService getUserService() {
        return USER_SERVICE;
    }

    public static final class UserService {
        /** The state of a person's circle feed (UserMixIService.getProfileFeedStatusByUid). */
        public void getProfileFeedStatusByUid(ProfileFeedStatusRequest request, ApiEventListener listener) {
            @SuppressWarnings("unchecked")
            ApiEventListener<ProfileFeedStatusResponse> typed = (ApiEventListener<ProfileFeedStatusResponse>) listener;
            ServiceLocator3.get(UserMixIService.class).getProfileFeedStatusByUid(request,
                    new ApiEventCallback<ProfileFeedStatusResponse, ProfileFeedStatusResponse>(typed) {
                        @Override
                        public ProfileFeedStatusResponse convert(ProfileFeedStatusResponse response) {
                            return response;
                        }
                    });
        }
    }
}
