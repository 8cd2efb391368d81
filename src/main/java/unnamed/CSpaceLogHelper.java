package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

/** Log lines of the space RPC calls. */
public final class CSpaceLogHelper {

    private CSpaceLogHelper() {
    }

    public static String formatError(String detail, String code, String message, Throwable error) {
        return RpcErrorFormatter.format(detail, code, message, error);
    }

    /** The dentry's ids and path, after the given prefix. */
    public static String describeDentry(String prefix, DentryModel dentry) {
        if (dentry == null) {
            return StringUtils2.concat(prefix, "dentry: null");
        }
        return StringUtils2.concat(prefix, "dentry: id=", dentry.getId(), ", serverId=", dentry.getServerId(),
                ", spaceId=", dentry.getSpaceId(), ", path=", dentry.getPath());
    }
}
