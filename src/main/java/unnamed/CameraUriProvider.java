package unnamed;

import android.app.Activity;
import android.os.Parcelable;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * Sends the files the file picker chose into the chat.
 */
public final class CameraUriProvider {
    private CameraUriProvider() {
    }

    public static void handle(Activity activity, Conversation conversation, ChatMessageSender sender, List<Parcelable> uris) {
        if (conversation == null || sender == null || uris == null) {
            return;
        }
        for (Parcelable uri : uris) {
            sender.send(uri);
        }
    }
}
