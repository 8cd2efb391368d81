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
}
