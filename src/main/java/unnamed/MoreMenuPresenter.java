package unnamed;

import com.alibaba.android.dingtalkim.models.MessageSelectMenuContract;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager;

/**
 * The presenter of the chat's multi-select bar for acting on the messages chosen: it reads the chosen messages from the manager.
 */
public class MoreMenuPresenter implements MessageSelectMenuContract.Presenter {
    private final MessagesSelectManager manager;
    private boolean initialized;

    public MoreMenuPresenter(MessagesSelectManager manager, MessageSelectMenuContract.View view) {
        this.manager = manager;
    }

    @Override
    public boolean tryInit() {
        if (initialized) {
            return false;
        }
        initialized = true;
        return true;
    }

    @Override
    public int getSelectedCount() {
        return manager.selectedMessages.size();
    }
}
