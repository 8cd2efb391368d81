package unnamed;

import com.alibaba.dingtalk.cspace.idl.model.CSpaceDentryLockModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultDentryExtModel;
import com.alibaba.dingtalk.cspace.model.DentryExtModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Turns the server's extra data of dentries into one DentryExtModel per requested dentry. */
public final class DentryExtConverter {

    private DentryExtConverter() {
    }

    /**
     * By dentry id: each dentry asked for (its id, or anything whose text is its id), locked when
     * the server sent a lock for it; a lock of a dentry not asked for is left out.
     */
    public static Map<String, DentryExtModel> toDentryExtMap(CSpaceResultDentryExtModel result, List requested) {
        Map<String, DentryExtModel> map = new HashMap<>();
        if (requested == null) {
            return map;
        }
        for (Object id : requested) {
            if (id == null) {
                continue;
            }
            DentryExtModel ext = new DentryExtModel();
            ext.dentryId = String.valueOf(id);
            map.put(ext.dentryId, ext);
        }
        if (result == null || result.lockDataList == null) {
            return map;
        }
        for (CSpaceDentryLockModel lock : result.lockDataList) {
            DentryExtModel ext = lock == null ? null : map.get(lock.dentryId);
            if (ext != null) {
                ext.locked = true;
                ext.lockUid = NumberUtils.valueOf(lock.lockUid, 0L);
                ext.lockTime = NumberUtils.valueOf(lock.lockTime, 0L);
            }
        }
        return map;
    }
}
