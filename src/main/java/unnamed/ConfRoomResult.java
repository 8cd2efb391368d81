package unnamed;

/**
 * A fetched meeting room.
 */
public class ConfRoomResult {
}
