package unnamed;

/**
 * An index of -1 is not a valid position in entries, so check it before indexing.
 */
public final class EntryBuffer {
    public PhotoEntry[] entries;
    public int index = -1; // -1 until an entry is chosen
}
