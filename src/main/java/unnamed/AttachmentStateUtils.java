package unnamed;

import com.alibaba.alimei.sdk.model.AttachmentModel;

import java.io.File;

/** The state of an attachment on this phone. */
public class AttachmentStateUtils {

    /** Downloaded: it has its content uri and the file is there. */
    public static boolean isDownloaded(AttachmentModel model) {
        if (model == null || android.text.TextUtils.isEmpty(model.contentUri)) {
            return false;
        }
        File file = AlimeiEventCenter.getAttachmentFile(model);
        return file != null && file.exists();
    }

    public static boolean isPreviewBlocked(AttachmentModel model) {
        return model == null || model.previewForbidden;
    }
}
