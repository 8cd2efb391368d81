package unnamed;

/** Collects several messages at once: enters the chat's multi-select, the message chosen first. */
public class MultiCollectMenuHandler extends MultiSelectMenuHandler {
}
