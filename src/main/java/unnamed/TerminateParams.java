package unnamed;

/**
 * Names the conference to end for everyone.
 */
public class TerminateParams {
    public String conferenceId;
}
