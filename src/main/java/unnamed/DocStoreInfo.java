package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

/**
 * Where a message's file was turned into a doc: the doc's url. It is kept with the message
 * (MessageExtras) once the file is stored as a doc.
 */
public final class DocStoreInfo {
    public String url;

    public DocStoreInfo(String url) {
        this.url = url;
    }

    /** The doc the message's file became, or null when it became none. */
    public static DocStoreInfo fromMessage(Message message) {
        return message == null ? null : MessageExtras.get(message, DocStoreInfo.class);
    }

    /** Whether the doc can be opened: it has a url. */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(url);
    }
}
