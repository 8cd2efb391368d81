package unnamed;

/**
 * Info on a meeting room.
 */
public class RoomInfo {
}
