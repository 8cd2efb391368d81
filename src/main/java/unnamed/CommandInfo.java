package unnamed;

import com.dingtalk.nest.slash_command.NestCommandModel;

/**
 * A command of the slash command panel with the app (or command) it stands under; parent is null for a command
 * that stands alone.
 */
public final class CommandInfo {
    public final NestCommandModel model;
    public final CommandInfo parent;

    public CommandInfo(NestCommandModel model, CommandInfo parent) {
        this.model = model;
        this.parent = parent;
    }

    @Override
    public String toString() {
        return "CommandInfo{model=" + model + ", parent=" + parent + "}";
    }
}
