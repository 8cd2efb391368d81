package unnamed;

import com.alibaba.wukong.Callback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The native library downloads going on, by the file they write: the callbacks waiting for each
 * (DsoDownloadTask adds them; DsoDownloadReceiver tells them and ends the download).
 */
public final class DsoDownloadManager {
    private static final DsoDownloadManager INSTANCE = new DsoDownloadManager();

    public final Map<String, List<Callback<Void>>> pendingCallbacks = new ConcurrentHashMap<>();

    public static DsoDownloadManager getInstance() {
        return INSTANCE;
    }
}
