package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.api.MailApi;
import com.alibaba.alimei.sdk.model.AttachmentModel;
import com.alibaba.alimei.server.MailServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The mail SDK's entry: the mail api of an account, and attachment downloads, whose progress and
 * end go out as "basic_AttachmentDownload" events of the event center.
 */
public class AlimeiSDKProxy {

    /** Null for no account. */
    public static MailApi getMailApi(String accountName) {
        return TextUtils.isEmpty(accountName) ? null : MailServer.getInstance().mailApi(accountName);
    }

    /** Fetches the attachment's content from the server into its file. */
    public static void startDownload(String accountName, AttachmentModel model) {
        AttachmentModel result = copyOf(model);
        try {
            byte[] content = MailServer.getInstance().download(accountName, model.parentItemServerId, model.attachmentId);
            post(result, 3, 50, null);
            File file = AlimeiEventCenter.getAttachmentFile(result);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            }
            result.contentUri = android.net.Uri.fromFile(file).toString();
            post(result, 1, 100, null);
        } catch (AlimeiSdkException e) {
            post(result, 2, 0, e);
        } catch (IOException e) {
            post(result, 2, 0, new AlimeiSdkException(com.alibaba.alimei.framework.SDKError.Unknown, 0, e.getMessage()));
        }
    }

    /** A download here ends within startDownload, so there is none left to stop. */
    public static void cancelDownload(String accountName, AttachmentModel model) {
        CMailLogger.log("AlimeiSDKProxy", "cancel download of " + model.name);
    }

    private static void post(AttachmentModel model, int status, int progress, AlimeiSdkException error) {
        AlimeiEventCenter.getDefault().postEvent(new EventMessage("basic_AttachmentDownload", model, status, progress, error));
    }

    private static AttachmentModel copyOf(AttachmentModel model) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AttachmentModel copy = AttachmentModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The mail account signed in on this device last, or null. */
    public static String getCurrentAccountName() {
        return MailServer.getInstance().currentAccount();
    }

    /** Whether the account is signed in. */
    public static boolean hasAccountLogin(String accountName) {
        return MailServer.getInstance().isSignedIn(accountName);
    }

    /** The account's settings; null when it is not signed in. */
    public static com.alibaba.alimei.sdk.api.SettingApi getSettingApi(String accountName) {
        return TextUtils.isEmpty(accountName) ? null : MailServer.getInstance().settingApi(accountName);
    }

    /** The application's context, which the mail pages use. */
    public static android.content.Context getAppContext() {
        return AppContextHolder3.getInstance().getContext();
    }

    /** The account's folders; null for no account. */
    public static com.alibaba.alimei.sdk.api.FolderApi getFolderApi(String accountName) {
        return TextUtils.isEmpty(accountName) ? null : MailServer.getInstance().folderApi(accountName);
    }

    /** The account's own card; null for no account. */
    public static com.alibaba.alimei.sdk.api.ContactApi getContactApi(String accountName) {
        return TextUtils.isEmpty(accountName) ? null : MailServer.getInstance().contactApi(accountName);
    }
}
