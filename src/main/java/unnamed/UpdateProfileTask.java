/*
 * Runnable that initializes the IMContextEngine instance and then sends the stored profile model
 * to updateUserProfile on the stored service. The stored callback receives the reply.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.android.user.internal.IMContextEngine;

public final class UpdateProfileTask implements Runnable {
    private final UserIService service;
    private final UserProfileModel model;
    private final ApiEventCallback callback;
    private final UserProfileRpc rpc;

    public UpdateProfileTask(UserProfileRpc rpc, UserIService service, UserProfileModel model, ApiEventCallback callback) {
        this.rpc = rpc;
        this.service = service;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void run() {
        IMContextEngine.getInstance().initialize();
        this.service.updateUserProfile(this.model, this.callback);
    }
}
