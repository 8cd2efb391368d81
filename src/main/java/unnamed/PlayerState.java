package unnamed;

/** The state of the live a player shows (1 living, 2 anchor away, 3 ended, 4 back), the text it shows and who set it. */
public final class PlayerState {
    public int state;
    public String statusText;
    public String from;
    /** How many watch the live, as the player shows it. */
    public String watchCountText;
}
