package unnamed;

/**
 * Sending with the default settings.
 */
public class DefaultMessageSendOptions implements MessageSendOptions {
}
