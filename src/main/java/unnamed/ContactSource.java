package unnamed;

/**
 * Where a contact picked for a mini app comes from.
 */
public enum ContactSource {
    LOCAL, ORG
}
