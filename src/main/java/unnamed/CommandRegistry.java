package unnamed;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The command handlers of a session: a received command goes to each handler of its type. */
public final class CommandRegistry {
    private final List<BaseCommandHandler> handlers = new CopyOnWriteArrayList<>();

    public void register(BaseCommandHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregister(BaseCommandHandler handler) {
        handlers.remove(handler);
    }

    public void dispatch(IConfSession session, ConfCommand command) {
        for (BaseCommandHandler handler : handlers) {
            if (handler.getCommandType() == command.type) {
                handler.handle(session, command);
            }
        }
    }
}
