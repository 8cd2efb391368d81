package unnamed;

/**
 * A command the server sent to this device (a debug switch, a dump request), with its content.
 */
public class CommandEvent {
    public final String command;
    public final String content;

    public CommandEvent(String command, String content) {
        this.command = command;
        this.content = content;
    }
}
