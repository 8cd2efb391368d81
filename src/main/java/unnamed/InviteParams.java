package unnamed;

/**
 * Whom a live's control service invites on stage.
 */
public class InviteParams {
}
