package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.idl.model.ReceiverModel;
import com.alibaba.alimei.sdk.api.MailApi;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;

/** The person's mail account as the chat side sees it: signed in or not, and mails sent from chats. */
public final class MailUserHelper {

    private MailUserHelper() {
    }

    /** Whether the mail account is signed in on this device. */
    public static boolean isLoggedIn(String accountName) {
        return !TextUtils.isEmpty(accountName) && AlimeiSDKProxy.hasAccountLogin(accountName);
    }

    /**
     * Goes on (the listener gets the account) when the account (the current one for none) is
     * signed in, else fails with "2016".
     */
    public static void checkLogin(String accountName, ApiEventListener listener) {
        String account = TextUtils.isEmpty(accountName) ? AlimeiSDKProxy.getCurrentAccountName() : accountName;
        if (isLoggedIn(account)) {
            listener.onDataReceived(account);
        } else {
            listener.onException("2016", "not login");
        }
    }

    /**
     * Sends the chat's messages by mail from the current account to the receivers: the chat's
     * title is the subject, the texts of the messages (oldest first) the body.
     */
    public static void sendMail(Context context, Conversation conversation, String cid, List messages,
                                List<AddressModel> receivers, final ApiEventListener listener) {
        MailApi mailApi = AlimeiSDKProxy.getMailApi(AlimeiSDKProxy.getCurrentAccountName());
        if (mailApi == null) {
            listener.onException("2016", "need login first");
            return;
        }
        StringBuilder body = new StringBuilder();
        if (messages != null) {
            for (Object item : messages) {
                MessageContent content = item instanceof Message ? ((Message) item).messageContent() : null;
                if (content instanceof MessageContent.TextContent) {
                    body.append(((MessageContent.TextContent) content).text()).append('\n');
                }
            }
        }
        String subject = conversation != null ? conversation.title() : cid;
        CMailLogger.log("MailUserHelper", "send messages of " + cid + " by mail to " + (receivers == null ? 0 : receivers.size()));
        mailApi.sendMail(subject, body.toString(), receivers, new SDKListener<String>() {
            @Override
            public void onSuccess(String mailId) {
                listener.onDataReceived(mailId);
            }

            @Override
            public void onException(AlimeiSdkException exception) {
                listener.onException(String.valueOf(exception.getRpcResultCode()), exception.getRpcResultMsg());
            }
        });
    }

    /** The receivers as mail addresses (their e-mail and name); null ones are left out. */
    public static List<AddressModel> toReceiverAddresses(List list) {
        List<AddressModel> addresses = new ArrayList<AddressModel>();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof ReceiverModel) {
                    ReceiverModel receiver = (ReceiverModel) item;
                    addresses.add(new AddressModel(receiver.email, receiver.nick));
                }
            }
        }
        return addresses;
    }

    /** The addresses that took part in the mail: its sender, receivers and those copied. */
    public static List<String> getParticipantAddresses(com.alibaba.alimei.sdk.model.MailDetailModel mailDetail) {
        List<String> addresses = new ArrayList<String>();
        if (mailDetail == null) {
            return addresses;
        }
        List<AddressModel> all = new ArrayList<AddressModel>();
        if (mailDetail.from != null) {
            all.add(mailDetail.from);
        }
        if (mailDetail.to != null) {
            all.addAll(mailDetail.to);
        }
        if (mailDetail.cc != null) {
            all.addAll(mailDetail.cc);
        }
        for (AddressModel address : all) {
            if (address != null && !TextUtils.isEmpty(address.address)) {
                addresses.add(address.address);
            }
        }
        return addresses;
    }

    /** The person's mail addresses (the profile's e-mail), none for no profile. */
    public static List<String> getEmails(com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile) {
        List<String> emails = new ArrayList<String>();
        if (profile != null && !TextUtils.isEmpty(profile.email)) {
            emails.add(profile.email);
        }
        return emails;
    }

    /** The person's main mail address (the profile's e-mail); null for none. */
    public static String getPrimaryEmail(com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile) {
        return profile == null ? null : profile.email;
    }
}
