package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.chat.appmodel.filter.AddAppModelFilter;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A chat's add-app list, the entries of its "+" panel: first those of the add-app plug-ins its
 * config lists ({@link #getAddAppList()}), then those of the items the list adds itself
 * ({@link #populateAddApps()}); an entry shows when every filter the list adds lets it.
 */
public abstract class AddAppListBase {
    /** The chat the entries are made for; set before the list is populated. */
    protected IChatMsgView chatView;
    private final List<AddAppItem> items = new ArrayList<AddAppItem>();
    private final List<AddAppModelFilter> filters = new ArrayList<AddAppModelFilter>();

    /** Adds the list's own items and filters. */
    public abstract void populateAddApps();

    protected final void add(AddAppItem item) {
        if (item != null) {
            items.add(item);
        }
    }

    protected final void add(AddAppModelFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    /** The add-app plug-ins of the list's config; none without one. */
    public List<AddAppItem> getAddAppList() {
        return Collections.emptyList();
    }

    /** The entries the chat's panel shows, in the list's order. */
    public final List<ChatAddAppEntry> getChatEntries(Activity activity, IChatMsgView view) {
        chatView = view;
        items.clear();
        filters.clear();
        populateAddApps();
        List<AddAppItem> all = new ArrayList<AddAppItem>();
        List<AddAppItem> configured = getAddAppList();
        if (configured != null) {
            all.addAll(configured);
        }
        all.addAll(items);
        Conversation conversation = view == null ? null : view.getConversation();
        for (AddAppModelFilter filter : filters) {
            filter.resetConversation(conversation);
        }
        List<ChatAddAppEntry> entries = new ArrayList<ChatAddAppEntry>();
        for (AddAppItem item : all) {
            List<ChatAddAppEntry> itemEntries = item.getChatEntries(activity, view);
            if (itemEntries == null) {
                continue;
            }
            for (ChatAddAppEntry entry : itemEntries) {
                if (entry != null && isShown(conversation, entry)) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    private boolean isShown(Conversation conversation, ChatAddAppEntry entry) {
        for (AddAppModelFilter filter : filters) {
            if (!filter.enableToBeShow(conversation, entry)) {
                return false;
            }
        }
        return true;
    }
}
