package unnamed;

/** A meeting mode offered on the create page: "0" the common meeting, "1" the classroom. */
public class ConfModeEntry {
    public String type;
    public boolean enabled;

    public ConfModeEntry(String type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }
}
