package unnamed;

/**
 * A link-mic push of the live server (an invite, the members' status) handed on to the live engine's
 * listeners as it came.
 */
public class LinkMicInviteEvent {
    public Object payload;
}
