package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceDentryListModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceDentryModel;

/** Turns the server's dentries into local ones of the given space. */
public final class DentryConverter {

    private DentryConverter() {
    }

    public static DentryModel convert(CSpaceDentryModel model, String spaceId) {
        return toDentryModel(model, spaceId);
    }

    /** The first dentry of the server's page, as a local one; null when the page has none. */
    public static DentryModel convert(CSpaceDentryListModel model, String spaceId) {
        if (model == null || model.items == null || model.items.isEmpty()) {
            return null;
        }
        return toDentryModel(model.items.get(0), spaceId);
    }

    /** The local dentry for the server's; null for null. */
    public static DentryModel toDentryModel(CSpaceDentryModel model, String spaceId) {
        if (model == null) {
            return null;
        }
        DentryModel dentry = new DentryModel();
        dentry.setSpaceId(spaceId);
        dentry.setServerId(model.dentryId);
        dentry.setPath(model.path);
        if (model.path != null) {
            int slash = model.path.lastIndexOf('/');
            dentry.setParentPath(slash > 0 ? model.path.substring(0, slash) : "/");
        }
        dentry.setSize(NumberUtils.unboxLong(model.size, 0L));
        dentry.setModifiedTime(NumberUtils.unboxLong(model.modifiedTime, 0L));
        dentry.setName(model.name);
        dentry.setType(model.type);
        return dentry;
    }

    /** The space file the local dentry names, as the space's screens take it; null for null. */
    public static com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo convert(DentryModel dentry) {
        if (dentry == null) {
            return null;
        }
        com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo = new com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo();
        spaceDo.spaceId = dentry.getSpaceId();
        spaceDo.fileId = dentry.getServerId();
        String path = dentry.getPath();
        spaceDo.fileName = path == null ? null : path.substring(path.lastIndexOf('/') + 1);
        spaceDo.type = dentry.getType();
        return spaceDo;
    }

    /** The local dentry of a space file handed between screens: its space, id, name and type; null for null. */
    public static DentryModel toDentryModel(com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo) {
        if (spaceDo == null) {
            return null;
        }
        DentryModel dentry = new DentryModel();
        dentry.setSpaceId(spaceDo.spaceId);
        dentry.setServerId(spaceDo.fileId);
        dentry.setName(spaceDo.fileName);
        dentry.setType(spaceDo.type);
        return dentry;
    }
}
