/*
 * Receives the display name requested when the single uid to remove is not in the group. Both
 * outcomes first dismiss the loading dialog of the parent callback's activity. Success with a
 * non-empty name shows a dialog naming the member; failure shows the error and logs its code and
 * reason.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.event.NameEvent;

final class MarkdownUtils$1$1 implements NameEvent.NameEventCallback {
    final MarkdownUtils$1 parent;

    MarkdownUtils$1$1(MarkdownUtils$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(UserNameInfo userNameInfo) {
        MarkdownUtils.dismissLoadingDialog(parent.activity);
        // A null result or an empty name shows nothing beyond closing the loading dialog.
        if (userNameInfo != null && !TextUtils.isEmpty(userNameInfo.displayName)) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(parent.activity);
            String str = null;
            try {
                str = AppContextHolder3.getInstance().getContext().getResources().getString(R.string.dt_the_member_not_in_group, new Object[] { userNameInfo.displayName });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Falls back to the generic not-in-group message when reading or formatting the
            // resource throws and leaves str null.
            if (TextUtils.isEmpty(str)) {
                builder.setMessage(R.string.dt_members_not_in_group);
            } else {
                builder.setMessage(str);
            }
            builder.setPositiveButton(R.string.dt_common_i_know, null);
            builder.show();
        }
    }

    @Override
    public final void onFail(String errCode, String errMsg) {
        MarkdownUtils.dismissLoadingDialog(parent.activity);
        ActivityUtils2.showError(errCode, errMsg);
        AppLogger.log("im", null, StringUtils2.concat("[MdUtils]jump2DeleteMembers nameEventError error,code:", errCode, ",reason:", errMsg));
    }
}
