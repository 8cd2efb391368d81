/*
 * Decrypts static data through the security SDK and builds the update prompt used by the notify
 * listeners. In that prompt, the positive button calls the UserAction's onConfirm. The negative
 * button, cancelling and dismissing all call its onCancel. Each text falls back from the
 * UserAction's value to the listener's default.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.taobao.update.adapter.UserAction;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

public final class UpdateDialogHelper {

    /**
     * Returns the decrypted text, or null when the SecurityGuardManager or its static-data
     * component is unavailable. Any exception is logged and also yields null. The application
     * context comes from AppContextHolder, which must be ready before this is called.
     */
    public static String decryptStaticData(String content) {
        try {
            SecurityGuardManager securityGuardManager =
                    SecurityGuardManager.getInstance(
                            AppContextHolder.getInstance().getContext().getApplicationContext());
            if (securityGuardManager == null) {
                return null;
            } else {
                IStaticDataEncryptComponent  staticDataEncryptComponent =
                        securityGuardManager.getStaticDataEncryptComp();
                return staticDataEncryptComponent == null
                        ? null
                        : staticDataEncryptComponent.staticSafeDecrypt(
                                16, "emasupdate@0612", content);
            }
        } catch (Exception e) {
            AppLogger.log("realm", "emas_update", "decrypted exception, msg is " + e.getMessage());
        }
        return null;
    }

    static void showUpdateDialog(UpdateDialogHelper helper, final Activity activity, sny info, final UserAction action, String defTitle, String defConfirm, String defCancel) {
        // With a null action no dialog is built, because every button and listener reports back to
        // that action.
        if(action != null) {
            // The activity must be a DingtalkBaseActivity, since its support fragment manager
            // hosts the dialog; any other activity makes this cast throw.
            DtAlertDialogFragment.Builder dialogBuilder =
                    new DtAlertDialogFragment.Builder(  activity, ((DingtalkBaseActivity)activity).getSupportFragmentManager());
            String caption = firstNonEmpty(action.getTitleText(), defTitle);
            // The message is taken from info as is, with no fallback, unlike the title and button
            // texts.
            String message = info.a;
            String confirm = firstNonEmpty(action.getConfirmText(), defConfirm);
            String cancel = firstNonEmpty(action.getCancelText(), defCancel);

             ((BaseDialogBuilder) dialogBuilder.setTitle(caption).setMessage(message).setPositiveButton(confirm, new PositiveClickListener(helper, action)).setNegativeButton(cancel, new NegativeClickListener(helper, action)).setButtonVertical(true)).setOnCancelListener(new CancelListener(helper, action)).setOnDismissListener(new DismissListener(helper, action));
            // The isShowing check keeps a second notification from showing the same builder twice.
            if(!dialogBuilder.isShowing()) {
                dialogBuilder.show();
            }

        }
    }

    /**
     * Returns second when first is null or empty. For example ("", "Update") gives "Update", and
     * ("Later", "Cancel") gives "Later".
     */
    static String firstNonEmpty(String first, String second) {
        return TextUtils.isEmpty(first)?second:first;
    }
}
