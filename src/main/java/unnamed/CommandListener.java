package unnamed;

/**
 * Handles one command the server sends to this device, named by the command.
 */
public abstract class CommandListener {
    public final String command;

    public CommandListener(String command) {
        this.command = command;
    }

    public abstract void onReceived(CommandEvent event);
}
