package unnamed;

import com.youku.multiscreen.Client;

/**
 * Pairs a multiscreen client with a name. Both start null.
 */
public final class DlnaDevice {
     public Client client;
     public String name;

    public DlnaDevice() {

    }

    /** The live cast to the device. */
    public String liveUuid;
}
