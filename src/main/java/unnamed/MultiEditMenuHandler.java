package unnamed;

/** Edits several messages at once: enters the chat's multi-select, the message chosen first. */
public class MultiEditMenuHandler extends MultiSelectMenuHandler {
}
