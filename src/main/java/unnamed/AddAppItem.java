package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;

import java.util.List;

/**
 * One item of a chat's add-app list (the chat's "+" panel): the entries it gives for the chat shown.
 * The list's config names its add-app plug-ins; the list itself adds the items of its own.
 */
public interface AddAppItem {
    List<ChatAddAppEntry> getChatEntries(Activity activity, IChatMsgView view);
}
