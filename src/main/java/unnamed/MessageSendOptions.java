package unnamed;

/**
 * How a message is sent (push settings and the like).
 */
public interface MessageSendOptions {
}
