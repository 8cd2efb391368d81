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

    /**
     * Opens the page that picks participants of the mail (its sender and receivers); no file holds
     * that page, so the request is logged and the listener told it failed.
     */
    public static void navToChooseParticipant(android.content.Context context, com.alibaba.alimei.sdk.model.MailDetailModel mailDetail,
                                              android.os.Bundle bundle, com.alibaba.android.dingtalkbase.rpc.ApiEventListener callback) {
        CMailLogger.log("MailNavigator", "navToChooseParticipant: no participant page in this program");
        if (callback != null) {
            callback.onException("-1", "no participant page");
        }
    }

    /**
     * Opens the single chat about the mail (its chat receiver the peer's address) from the context
     * given, marked as coming from the mail; the callback gets null once it is opened.
     */
    public static void navToSingleChat(android.content.Context context, String cid, com.alibaba.alimei.sdk.model.MailDetailModel mailDetail,
                                       com.alibaba.android.dingtalkbase.rpc.ApiEventListener callback) {
        CMailLogger.log("MailNavigator", "navToSingleChat, receiver:" + (mailDetail == null ? null : mailDetail.chatMailReceiver));
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("conversation_id", cid);
        bundle.putString("im_navigator_from", "cmail");
        com.alibaba.android.dingtalkim.base.IMInterface.getInstance().navToConversation(context, cid, bundle, false);
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }
}
