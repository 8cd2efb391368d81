package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

/** What kind of dentry a local one is. */
public final class DentryUtils {

    private DentryUtils() {
    }

    /** A file, not a folder: what the server calls "file". */
    public static boolean isFile(DentryModel dentry) {
        return dentry != null && "file".equals(dentry.getType());
    }
}
