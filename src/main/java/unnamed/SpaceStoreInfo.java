package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

/**
 * Where a message's file was saved in the cloud space: the space and the folder. It is kept with the
 * message (MessageExtras) once the file is saved.
 */
public final class SpaceStoreInfo {
    public String spaceId;
    public String folderId;

    public SpaceStoreInfo(String spaceId, String folderId) {
        this.spaceId = spaceId;
        this.folderId = folderId;
    }

    /** Where the message's file was saved, or null when it was not. */
    public static SpaceStoreInfo fromMessage(Message message) {
        return message == null ? null : MessageExtras.get(message, SpaceStoreInfo.class);
    }

    /** Whether the folder can be opened: its space is known. */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(spaceId);
    }
}
