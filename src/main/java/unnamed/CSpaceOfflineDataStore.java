package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.List;

/**
 * The offline cache's store of the space's folders. No screen of the program shows a space folder again from it,
 * so it keeps nothing and only tells the caller that a change went through.
 */
public final class CSpaceOfflineDataStore {

    /** Told once the store holds a change. */
    public interface OnStoredListener {
        void onStored();
    }

    /** A transfer the server did (copies, or moved dentries, in the target folder's path when one is given). */
    public void transferRpcSuccess(List sources, List<DentryModel> results, boolean copy, String targetFolderPath,
                                   OnStoredListener listener) {
        if (listener != null) {
            listener.onStored();
        }
    }

    /** A dentry the server renamed (it was at oldPath), for the account's folders. */
    public void renameRpcSuccess(String oldPath, DentryModel renamed, String account) {
    }
}
