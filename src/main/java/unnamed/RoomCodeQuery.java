package unnamed;

/**
 * Asks for the conference a room code leads to.
 */
public class RoomCodeQuery {
    public String roomCode;
}
