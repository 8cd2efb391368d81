package unnamed;

import android.net.Uri;

import com.alibaba.alimei.sdk.model.AttachmentModel;

import java.io.File;

/** Attachments of a mail being written, made from the files the person picks. */
public final class AttachmentUtils {

    private AttachmentUtils() {
    }

    /** A new (regular) attachment of the file: its name, size and content uri. */
    public static AttachmentModel fromUri(Uri uri) {
        AttachmentModel model = new AttachmentModel();
        model.contentUri = uri.toString();
        model.name = uri.getLastPathSegment();
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            model.size = new File(uri.getPath()).length();
        }
        model.attachmentType = 0;
        return model;
    }

    /** The attachment as the editor's attachment list shows it: a name it can show. */
    public static AttachmentModel toDisplayModel(AttachmentModel model) {
        if (model.name == null) {
            model.name = "";
        }
        return model;
    }
}
