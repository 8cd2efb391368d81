package unnamed;

import android.net.Uri;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.model.AttachmentModel;
import com.alibaba.alimei.sdk.model.MailExtendHeaderModel;
import com.alibaba.alimei.server.MailServer;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.io.File;

/** The url that the file space saves or sends an attachment from. */
public class SaveToSpaceHelper {

    /** The server's download url of the attachment. */
    public static void requestSaveUrl(String accountName, AttachmentModel model, String mailId,
                                      MailExtendHeaderModel header, ApiEventListener<String> listener) {
        try {
            listener.onDataReceived(MailServer.getInstance().downloadUrl(accountName, mailId, model.attachmentId));
        } catch (AlimeiSdkException e) {
            listener.onException(String.valueOf(e.getRpcResultCode()), e.getRpcResultMsg());
        }
    }

    /** The attachment's file on this phone, when it is downloaded; null otherwise. */
    public static String resolveUrl(AttachmentModel model, String mailId, boolean forSend, MailExtendHeaderModel header) {
        File file = AlimeiEventCenter.getAttachmentFile(model);
        return file != null && file.exists() ? Uri.fromFile(file).toString() : null;
    }
}
