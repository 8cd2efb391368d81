package unnamed;

import com.alibaba.android.dingtalkim.fileexpire.FileExpireObject;

/**
 * Told the file expiry state of a conversation once it is known.
 */
public interface FileExpireCallback {
    void onResult(FileExpireObject object);
}
