package unnamed;

/**
 * Checks the outcome of a change of conversations that the sync asked for.
 */
public final class ConversationTypeChecker {
    private ConversationTypeChecker() {
    }

    /** A move that changed no conversation is written to the sync log. */
    public static void check(boolean changed) {
        if (!changed) {
            SyncLogger.info("[TAG] SyncCategory", "[SYNC] category move changed no conversation", "im");
        }
    }
}
