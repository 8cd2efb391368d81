package unnamed;

/**
 * Which meeting room to fetch the info of.
 */
public class RoomInfoRequest {
}
