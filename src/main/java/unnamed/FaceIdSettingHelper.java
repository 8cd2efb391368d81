package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;

/** The face sign-in setting of the account, as its cloud setting keeps it. */
public class FaceIdSettingHelper {
    private final Activity activity;

    public FaceIdSettingHelper(Activity activity) {
        this.activity = activity;
    }

    public FaceIdObject getStatusFromCloudSetting() {
        FaceIdObject status = new FaceIdObject();
        status.enabled = ContactHelper3.isFaceLoginEnabled(AccountEnv.getAccountKey());
        return status;
    }
}
