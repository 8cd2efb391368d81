package unnamed;

/** A request to close a conference for all its members. */
public final class CloseConfRequest {
    public String confId;
}
