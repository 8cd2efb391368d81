package unnamed;

import com.alibaba.alimei.sdk.model.FolderModel;

/** Where the mail pages are: the folder whose mails the mail list shows. */
public final class MailNavigator {

    /** Set by the mail list when it opens a folder (the list is in no file yet), else null. */
    private static volatile FolderModel currentFolder;

    private MailNavigator() {
    }

    public static FolderModel getCurrentFolder() {
        return currentFolder;
    }

    /** Opens the mail editor on a new mail to the address (with the name shown) and subject given. */
    public static void navToCompose(android.app.Activity activity, String name, String email, String subject) {
        android.content.Intent intent = new android.content.Intent(activity, com.alibaba.alimei.mail.activity.MailComposeActivity.class);
        intent.putExtra(com.alibaba.alimei.mail.fragment.MailComposeFragment.EXTRA_COMPOSE_TYPE,
                com.alibaba.alimei.mail.fragment.MailComposeFragment.ComposeTypeValue.NEW.value);
        intent.putExtra(com.alibaba.alimei.mail.fragment.MailComposeFragment.EXTRA_TO_NAME, name);
        intent.putExtra(com.alibaba.alimei.mail.fragment.MailComposeFragment.EXTRA_TO_EMAIL, email);
        intent.putExtra(com.alibaba.alimei.mail.fragment.MailComposeFragment.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }
}
