package unnamed;

/**
 * A tips ad for a conversation: its text and action, and whether it stays.
 */
public class TipsInfo {
    public String cid;
    public String text;
    public String actText;
    public String actUrl;
    public boolean isPersistent;
}
