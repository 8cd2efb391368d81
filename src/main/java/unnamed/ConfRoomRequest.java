package unnamed;

/**
 * Which meeting room to fetch.
 */
public class ConfRoomRequest {
}
