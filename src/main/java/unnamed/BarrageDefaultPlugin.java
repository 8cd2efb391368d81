package unnamed;

/** The anchor's barrage state (whether comments are on) for the live going now. */
public class BarrageDefaultPlugin implements com.alibaba.android.avbase.barrage.plugin.IBarragePlugin {
    public boolean barrageOpen = true;

    @Override
    public void release() {
        barrageOpen = true;
    }
}
