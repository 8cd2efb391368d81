package unnamed;

/**
 * Drops "Forward" (type 3) for a message that may not leave its chat.
 */
public final class ForwardMenuFilter extends MessageMenuFilter {
    public ForwardMenuFilter() {
        super(3);
    }
}
