package unnamed;

import com.alibaba.android.mozisdk.conf.NetworkQuality;
import com.alibaba.android.mozisdk.conf.NetworkType;

import owt.base.RemoteStream;

/** Turns the media engine's network kinds into the conference's. */
public final class NetworkTypeMapper {
    private NetworkTypeMapper() {
    }

    /** A stream still received is a good network, one stopped a poor one. */
    public static NetworkQuality toNetworkQuality(RemoteStream.ReceivingState state) {
        if (state == RemoteStream.ReceivingState.Receiving) {
            return NetworkQuality.Good;
        }
        return state == RemoteStream.ReceivingState.Stopped ? NetworkQuality.Poor : NetworkQuality.Unknown;
    }

    public static NetworkType map(owt.base.NetworkType type) {
        if (type == null) {
            return NetworkType.Unknown;
        }
        switch (type) {
            case Any:
                return NetworkType.Any;
            case Wifi:
                return NetworkType.Wifi;
            case Cellular:
                return NetworkType.Cellular;
            case VPN:
                return NetworkType.VPN;
            default:
                return NetworkType.Unknown;
        }
    }
}
