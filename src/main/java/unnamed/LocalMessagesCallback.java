/*
 * Takes the local messages loaded for a download request, groups the image and video messages by
 * media type, and passes the download through a realm check and a storage-permission check. When
 * storage permission is already held, it calls MediaDownloadManager.downloadAll directly.
 * Otherwise it requests permission with a PermissionCallback that makes the same call once
 * permission is granted. A failed load, an empty list, a list with no media, or a forbidden
 * conversation is reported to the caller's callback as an exception.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.MediaType;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalMessagesCallback extends ApiCallback2 {

    /**
     * The manager supplies the activity for permission calls and runs downloadAll; callback and
     * downloadParams are passed through unchanged.
     */
    final MediaDownloadManager manager;
    final Callback callback;
    final Map downloadParams;

    public LocalMessagesCallback(MediaDownloadManager manager, Callback callback, Map downloadParams) {
        this.manager = manager;
        this.callback = callback;
        this.downloadParams = downloadParams;
    }

    @Override
    public void onSuccess(Object o) {
        List<Message> messages = (List<Message>) o;

        // An empty or null result from the load ends the request before any grouping.
        if (CollectionUtils3.isEmpty(messages)) {
            Logger4.log("MediaDownloadManager", "local messages is null");
            CallbackUtils.onException(callback, "", "local messages is null");
            return;
        }

        // Only the first message's conversation is kept, so the realm check runs once for the
        // whole batch.
        Conversation conversation = null;
        List<Message> images = new ArrayList<>(messages.size());
        List<Message> videos = new ArrayList<>(messages.size());
        final Map<MediaType, List<Message>> mediaMessages = new HashMap<>(messages.size());
        for (Message message : messages) {
            if (conversation == null) {
                conversation = message.conversation();
            }
            // 图片
            if (MessageUtils.isImageMessage(message)) {
                images.add(message);
            }
            // 视频
            if (MessageUtils.isVideoMessage(message)) {
                videos.add(message);
            }
        }

        // Only non-empty groups enter the map, so downloadAll never starts a task for an empty
        // list.
        if (!images.isEmpty()) {
            mediaMessages.put(MediaType.IMAGE, images);
        }
        if (!videos.isEmpty()) {
            mediaMessages.put(MediaType.VIDEO, videos);
        }

        // Messages exist but none is an image or a video: reported as an exception.
        if (mediaMessages.isEmpty()) {
            Logger4.log("MediaDownloadManager", "media messages is null");
            CallbackUtils.onException(callback, "", "media messages is null");
            return;
        }

        // 检查conversation是否禁止下载
        RealmInterface.getInstance().checkConversationBelongsToRealm(conversation, new ApiCallback2() {
            @Override
            public void onSuccess(Object o) {
                // A null result is read as false before checkAllowed decides.
                boolean forbid = NumberUtils.safeUnbox(((Boolean) o), false);
                // A disallowed conversation records the forbidden action and ends the request with
                // an exception; nothing is downloaded.
                if (!ConversationLoader.checkAllowed(forbid)) {
                    Logger4.log("MediaDownloadManager", "realm conversation forbid to download image");
                    RealmInterface.getInstance().handleForbiddenAction("save_image_to_ablum");
                    CallbackUtils.onException(callback, "", "realm conversation forbid to download");
                    return;
                }

                // Both read and write storage permissions must be held before downloading
                // directly.
                boolean hasPermission = PermissionRequester.hasPermissions(manager.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                Logger4.log("MediaDownloadManager", "hasPermission:", hasPermission);
                if (!hasPermission) {
                    PermissionCallback permissionCallback = new PermissionCallback(manager, mediaMessages, downloadParams, callback);
                    String[] perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                    // The PermissionCallback holds the prepared media map, so a grant resumes
                    // exactly this download; 0x460 is the request code passed to the requester.
                    PermissionRequester.requestPermissions(manager.activity, 0x460, perms, permissionCallback);
                } else {
                    manager.downloadAll(mediaMessages, downloadParams, callback);
                }
            }

            @Override
            public void onException(String s, String s1) {
                Logger4.log("MediaDownloadManager", "check realm exception, code ", s, ", reason ", s1);
                boolean hasPermission = PermissionRequester.hasPermissions(manager.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                Logger4.log("MediaDownloadManager", "hasPermission:", hasPermission);
                if (!hasPermission) {
                    PermissionCallback permissionCallback = new PermissionCallback(manager, mediaMessages, downloadParams, callback);
                    String[] perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                    PermissionRequester.requestPermissions(manager.activity, 0x460, perms, permissionCallback);
                } else {
                    manager.downloadAll(mediaMessages, downloadParams, callback);
                }
            }
        });
    }

    @Override
    public void onException(String s, String s1) {
        Logger4.log("MediaDownloadManager", "getLocalMessages exception, code:", s, ", reason:", s1);
        CallbackUtils.onException(callback, s, s1);
    }

}
