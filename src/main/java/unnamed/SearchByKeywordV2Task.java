/*
 * Runnable that initializes the IMContextEngine instance and then calls
 * searchUserProfileByKeywordV2 on the stored service with the stored keyword and callback. Both
 * steps run in order on whatever thread executes run.
 */
package unnamed;

import com.alibaba.android.user.idl.services.UserMixIService;
import com.alibaba.android.user.internal.IMContextEngine;

public final class SearchByKeywordV2Task implements Runnable {
    private final UserMixIService service;
    private final String keyword;
    private final ApiEventCallback callback;
    private final UserProfileRpc rpc;

    public SearchByKeywordV2Task(UserProfileRpc rpc, UserMixIService service, String keyword, ApiEventCallback callback) {
        this.rpc = rpc;
        this.service = service;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public final void run() {
        IMContextEngine.getInstance().initialize();
        this.service.searchUserProfileByKeywordV2(this.keyword, this.callback);
    }
}
