/*
 * Carries an int role, an int seatIndex and a long joinTime.
 */
package unnamed;

public final class LiveMemberObject {
    public int role;
    public int seatIndex;
    public long joinTime;
}
