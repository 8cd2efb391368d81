package unnamed;

/**
 * Decides which groups a group search leaves out of its results.
 */
public interface GroupFilter {

    /** True when the group with this conversation id is left out. */
    boolean isFiltered(String cid);
}
