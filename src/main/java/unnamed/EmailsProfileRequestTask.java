package unnamed;

import com.alibaba.android.user.internal.IMContextEngine;

/** Sets the user module's context up, then sends the look-up of profiles by e-mail. */
public final class EmailsProfileRequestTask implements Runnable {
    private final UserProfileRpc rpc;
    private final ProfilesByEmailMergeTask request;

    public EmailsProfileRequestTask(UserProfileRpc rpc, ProfilesByEmailMergeTask request) {
        this.rpc = rpc;
        this.request = request;
    }

    @Override
    public void run() {
        IMContextEngine.getInstance().initialize();
        rpc.sendEmailsRequest(request);
    }
}
