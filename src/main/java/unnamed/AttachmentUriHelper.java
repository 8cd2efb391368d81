package unnamed;

import android.net.Uri;

import com.alibaba.alimei.sdk.model.AttachmentModel;

import java.io.File;

/** The content uri of an attachment: its file on this phone. */
public class AttachmentUriHelper {

    public static Uri toContentUri(AttachmentModel model) {
        File file = AlimeiEventCenter.getAttachmentFile(model);
        return file == null ? null : Uri.fromFile(file);
    }
}
