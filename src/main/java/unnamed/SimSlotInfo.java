package unnamed;

/**
 * One SIM slot: its name and number, the slot index, whether it is active (0 when not) and its
 * subscription id.
 */
public class SimSlotInfo {
    public String displayName;
    public String number;
    public int slotIndex;
    public int activeState;
    public int subscriptionId;

    public SimSlotInfo(String displayName, String number, int slotIndex, int activeState, int subId) {
        this.displayName = displayName;
        this.number = number;
        this.slotIndex = slotIndex;
        this.activeState = activeState;
        this.subscriptionId = subId;
    }

    @Override
    public String toString() {
        return "SimSlotInfo{" + displayName + ", slot " + slotIndex + ", active " + activeState + ", sub " + subscriptionId + "}";
    }
}
