package unnamed;

import com.dingtalk.nest.slash_command.NestCommandModel;

/**
 * A command row of the slash command panel: the command, whether its app's name is shown before it, and the
 * event it is reported as when chosen.
 */
public final class CommandItem {
    public final CommandInfo commandInfo;
    /** The row names the app the command stands under ("app command"). */
    public final boolean showParent;
    public int eventType;

    private CommandItem(CommandInfo commandInfo, boolean showParent) {
        this.commandInfo = commandInfo;
        this.showParent = showParent;
    }

    public static CommandItem fromCommandInfo(boolean showParent, CommandInfo commandInfo) {
        return new CommandItem(commandInfo, showParent && commandInfo.parent != null);
    }

    public static CommandItem fromModel(NestCommandModel model) {
        return new CommandItem(new CommandInfo(model, null), false);
    }
}
