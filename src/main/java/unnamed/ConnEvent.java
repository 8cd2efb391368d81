/*
 * Holds one connection attempt's outcome. A new event reads as a failure with Long.MAX_VALUE
 * elapsed millis until fields are set.
 */
package unnamed;

public final class ConnEvent {
    public boolean success;
    public long elapsedMillis;
    public boolean flagged;

    public ConnEvent() {
        success = false;
        elapsedMillis = Long.MAX_VALUE;
        flagged = false;
    }

    @Override
    public String toString() {
        if (success) {
            return "ConnEvent#Success";
        } else {
            return "ConnEvent#Fail";
        }
    }
}
