package unnamed;

import com.alibaba.android.dingtalkim.models.MessageSelectMenuContract;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager;

/**
 * The presenter of the chat's multi-select bar for choosing messages to hand on (type 1): it reads the chosen messages from the manager.
 */
public final class PickMenuPresenter implements MessageSelectMenuContract.Presenter {
    private final MessagesSelectManager manager;
    private final MessageSelectMenuContract.View view;
    private boolean initialized;

    public PickMenuPresenter(MessagesSelectManager manager, MessageSelectMenuContract.View view) {
        this.manager = manager;
        this.view = view;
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
