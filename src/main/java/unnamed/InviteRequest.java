package unnamed;

/** Inviting more people into a running conference, handed to ControlService.invite. */
public class InviteRequest {
}
