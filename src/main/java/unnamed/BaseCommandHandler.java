package unnamed;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** Handles the conference commands of one type that a session receives. */
public abstract class BaseCommandHandler {
    private final ConfCommand.CommandType commandType;

    public BaseCommandHandler(ConfCommand.CommandType commandType) {
        this.commandType = commandType;
    }

    public ConfCommand.CommandType getCommandType() {
        return commandType;
    }

    public abstract void handle(IConfSession session, ConfCommand command);
}
