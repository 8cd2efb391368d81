package owt.base;

import org.webrtc.mozi.PeerConnection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import owt.base.api.IPeerConnectionChannel;

/**
 * One peer connection of a client with the media server, for one published or subscribed stream: its key, its
 * config switches, its ICE state and the role of its audio.
 */
public abstract class PeerConnectionChannel implements IPeerConnectionChannel {

    /** How many channels this process has made. */
    public static final AtomicInteger ALLOCATION_COUNTER = new AtomicInteger();

    /** How the device treats the sound of a published stream. */
    public enum AudioStreamRole {
        COMMUNICATION, MULTIMEDIA
    }

    protected final String key;
    private final Map<String, Boolean> configProperties = new ConcurrentHashMap<>();
    protected volatile PeerConnection.IceConnectionState iceConnectionState = PeerConnection.IceConnectionState.NEW;
    protected volatile AudioStreamRole audioStreamRole = AudioStreamRole.COMMUNICATION;

    protected PeerConnectionChannel(String key) {
        this.key = key;
        ALLOCATION_COUNTER.incrementAndGet();
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public void setConfigProperty(String name, boolean bEnable) {
        configProperties.put(name, bEnable);
    }

    public boolean getConfigProperty(String name) {
        Boolean value = configProperties.get(name);
        return value != null && value;
    }

    public PeerConnection.IceConnectionState getIceConnectionState() {
        return iceConnectionState;
    }

    public AudioStreamRole getAudioStreamRole() {
        return audioStreamRole;
    }
}
