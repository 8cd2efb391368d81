package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The offline cache's dentries, by space and folder (parent path), in the order they came. */
public final class CSpaceOfflineDataStore {

    /** Told once the store holds a change. */
    public interface OnStoredListener {
        void onStored();
    }

    private final Map<String, List<DentryModel>> folders = new HashMap<>();

    /**
     * A transfer the server did: the copies (or moved dentries) go into their folders, in the target
     * folder's path when one is given, and a move takes the sources out of theirs.
     */
    public void transferRpcSuccess(List sources, List<DentryModel> results, boolean copy, String targetFolderPath,
                                   OnStoredListener listener) {
        synchronized (this) {
            if (!copy) {
                for (Object source : sources) {
                    if (source instanceof DentryModel) {
                        remove((DentryModel) source);
                    }
                }
            }
            for (DentryModel result : results) {
                if (result == null) {
                    continue;
                }
                String parent = targetFolderPath != null ? targetFolderPath : result.getParentPath();
                remove(result);
                folder(result.getSpaceId(), parent).add(result);
            }
        }
        if (listener != null) {
            listener.onStored();
        }
    }

    private void remove(DentryModel dentry) {
        List<DentryModel> folder = folders.get(dentry.getSpaceId() + ":" + dentry.getParentPath());
        if (folder == null) {
            return;
        }
        for (int i = folder.size() - 1; i >= 0; i--) {
            DentryModel kept = folder.get(i);
            if (kept.getServerId() != null && kept.getServerId().equals(dentry.getServerId())) {
                folder.remove(i);
            }
        }
    }

    private List<DentryModel> folder(String spaceId, String parentPath) {
        String key = spaceId + ":" + parentPath;
        List<DentryModel> folder = folders.get(key);
        if (folder == null) {
            folder = new ArrayList<>();
            folders.put(key, folder);
        }
        return folder;
    }
}
