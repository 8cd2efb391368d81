package unnamed;

import com.alibaba.android.dingtalkim.fileexpire.FileExpireObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the file expiry state of each conversation, by conversation id. A conversation whose state is not known
 * has none (null): it is not in the expiry gray.
 */
public class FileExpireManager {
    private static final FileExpireManager INSTANCE = new FileExpireManager();
    private static final Map<String, FileExpireObject> OBJECTS = new HashMap<String, FileExpireObject>();

    public static FileExpireManager getInstance() {
        return INSTANCE;
    }

    /** The state known now; the callback, where given, is told it too. */
    public static FileExpireObject getFileExpireObject(String conversationId, FileExpireCallback callback) {
        FileExpireObject object;
        synchronized (OBJECTS) {
            object = OBJECTS.get(conversationId);
        }
        if (callback != null) {
            callback.onResult(object);
        }
        return object;
    }
}
