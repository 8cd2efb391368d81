package unnamed;

/** One entry of a conversation's "plus" panel config, by its key in the panel's config map. */
public class ConversationConfigItem {
}
