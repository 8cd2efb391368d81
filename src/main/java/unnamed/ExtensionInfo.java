package unnamed;

/** What a live room's extension widgets are bound with: the live, where it was opened from, extra info. */
public class ExtensionInfo {
    public String liveUuid;
    public String from;
    public String extraInfo;
}
