package unnamed;

/**
 * Which plug-in of a conversation's interaction toolbar to open.
 */
public class InteractToolbarParam {
    public String cid;
    public String pluginId;
}
