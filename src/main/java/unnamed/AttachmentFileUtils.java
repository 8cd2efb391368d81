package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.alimei.sdk.model.AttachmentModel;

import java.io.File;

/** The files of the mail's attachments on this device. */
public final class AttachmentFileUtils {

    private AttachmentFileUtils() {
    }

    /** Whether the attachment's content (a file uri or a path) is a file on this device. */
    public static boolean exists(AttachmentModel attachment) {
        File file = fileOf(attachment);
        return file != null && file.exists();
    }

    /** The attachment's file, null when its content is not a file. */
    public static File fileOf(AttachmentModel attachment) {
        if (attachment == null || TextUtils.isEmpty(attachment.contentUri)) {
            return null;
        }
        Uri uri = Uri.parse(attachment.contentUri);
        if (uri.getScheme() == null) {
            return new File(attachment.contentUri);
        }
        return "file".equals(uri.getScheme()) && uri.getPath() != null ? new File(uri.getPath()) : null;
    }
}
