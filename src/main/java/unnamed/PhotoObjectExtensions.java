package unnamed;

import android.text.TextUtils;

import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Conversation;

/**
 * The viewer's menu entries a picture of a conversation hides: a read-only document chat ("doc_readonly" 1)
 * lets no picture be saved, as the reply rows' preview does.
 */
public final class PhotoObjectExtensions {
    public static final PhotoObjectExtensions INSTANCE = new PhotoObjectExtensions();

    private PhotoObjectExtensions() {
    }

    public void handlerPhotoObjectExtension(Conversation conversation, PhotoObject photoObject) {
        if (conversation == null || photoObject == null || photoObject.extension == null) {
            return;
        }
        if (TextUtils.equals(conversation.extension("doc_readonly"), "1")) {
            photoObject.extension.put("save_to_phone_enter_hide", "true");
            photoObject.extension.put("save_space_enter_hide", "true");
        }
    }
}
