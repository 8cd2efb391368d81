package unnamed;

import android.app.Activity;

import com.alibaba.android.rimet.widget.PrivacyPolicyConfirmDialog;
import com.alibaba.android.rimet.widget.PrivacyPolicyDialog;

/**
 * The steps after a privacy prompt's answer. A refusal of the first prompt (stage 1) shows the
 * second prompt, a refusal of the second (stage 2) the third and last one; an agreement on a
 * follow-up prompt reaches the host's callback as one on the first prompt does.
 */
public final class PrivacyAgreementHelper {
    private PrivacyAgreementHelper() {
    }

    public static void handleAgree(Activity activity, PrivacyPolicyDialog.PrivacyDialogCallback callback) {
        if (callback != null) {
            callback.onAgree();
        }
    }

    /** Shows the follow-up prompt of the stage refused: stage 1 gives prompt type 1, stage 2 type 2. */
    public static void handleDisagree(Activity activity, int stage, PrivacyPolicyDialog.PrivacyDialogCallback callback) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        PrivacyPolicyConfirmDialog dialog = new PrivacyPolicyConfirmDialog(activity);
        dialog.dialogType = stage;
        dialog.callback = callback;
        dialog.show();
    }
}
