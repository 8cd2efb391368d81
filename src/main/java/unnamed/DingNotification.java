package unnamed;

/**
 * A DING notification to show: its id, title, content, sender, when and where, the extra data of
 * its kind, and whether it comes without sound.
 */
public class DingNotification {
    public String id;
    public String title;
    public String content;
    public String sender;
    public String time;
    public String location;
    public String extra;
    public boolean silent;
}
