package unnamed;

/** A service that may take the events of the mini widgets' templates before they are handled: true when it took one. */
public interface EventInterceptor {
    boolean intercept();
}
