package unnamed;

/**
 * The VoIP call that the notification stands for: whoever posts the notification fills the current
 * params, and tapping it calls with them.
 */
public class VoIPCallParams {
    private static final VoIPCallParams CURRENT = new VoIPCallParams();

    public long userId;
    public String userName;
    public String mediaId;
    public boolean fromFlag;
    public boolean voipToPstn;

    public static VoIPCallParams getCurrent() {
        return CURRENT;
    }
}
