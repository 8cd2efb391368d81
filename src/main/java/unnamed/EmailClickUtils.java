package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.dingtalk.cmailbase.mail.MailInterface;

/**
 * The click of an e-mail row of a profile: writes a mail to the address.
 */
public final class EmailClickUtils {

    private EmailClickUtils() {
    }

    /** A listener that opens the mail editor to the address; null when there is no page or the address is no e-mail. */
    public static View.OnClickListener createClickListener(final Activity activity, final UserProfileState profile, final String email) {
        if (activity == null || !MailInterface.getInstance().isValidEmail(email)) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = profile != null && profile.userProfileExtension != null ? profile.userProfileExtension.nick : null;
                MailInterface mailInterface = MailInterface.getInstance();
                mailInterface.openCompose(activity, name, email, null, mailInterface.getEntrySource());
            }
        };
    }
}
