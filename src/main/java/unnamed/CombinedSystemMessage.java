package unnamed;

import com.alibaba.android.dingtalkim.chat.sysmsgcombine.ISystemMessageCombinePlugin;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages of one kind (its type) shown as one, with the plug-in that shows them.
 */
public final class CombinedSystemMessage {
    private final int type;
    public ISystemMessageCombinePlugin plugin;
    private final List<Message> items = new ArrayList<>();

    public CombinedSystemMessage(int type, ISystemMessageCombinePlugin plugin, List<Message> items) {
        this.type = type;
        this.plugin = plugin;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public int getType() {
        return type;
    }

    public List<Message> getAllItems() {
        return items;
    }
}
