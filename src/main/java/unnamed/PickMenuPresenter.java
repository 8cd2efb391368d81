package unnamed;

import com.alibaba.android.dingtalkim.models.MessageSelectMenuContract;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager;

/**
 * The presenter of the chat's multi-select bar for choosing messages to hand on (type 1): as the more bar's, it reads
 * the chosen messages from the manager.
 */
public final class PickMenuPresenter extends MoreMenuPresenter {

    public PickMenuPresenter(MessagesSelectManager manager, MessageSelectMenuContract.View view) {
        super(manager, view);
    }
}
