package unnamed;

/** The anchor's barrage state (whether comments are on) for the live going now. */
public final class BarrageDefaultPlugin {
    public boolean barrageOpen = true;

    public void release() {
        barrageOpen = true;
    }
}
