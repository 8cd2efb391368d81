package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;

import java.util.List;

/**
 * A plug-in that gives the chat's "add app" panel its entries for the conversation shown (an item of
 * the add-app lists' configs); its place in the panel comes from its config ("sort"), none by default.
 */
public abstract class BaseChatAddAppPlugin implements AddAppItem {
    @Override
    public abstract List<ChatAddAppEntry> getChatEntries(Activity activity, IChatMsgView view);

    public Integer getSortIndex() {
        return null;
    }
}
