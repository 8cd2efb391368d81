package unnamed;

/** Saves several messages at once: enters the chat's multi-select, the message chosen first. */
public class MultiSaveMenuHandler extends MultiSelectMenuHandler {
}
