package unnamed;

/**
 * The conference whose invitation is shared: its id and title.
 */
public class ShareConfParams {
    public String conferenceId;
    public String title;
}
