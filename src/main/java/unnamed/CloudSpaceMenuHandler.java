package unnamed;

/** Opens a file message's file where it stands in the person's space, as the open-space item does. */
public class CloudSpaceMenuHandler extends OpenSpaceHandler {
}
