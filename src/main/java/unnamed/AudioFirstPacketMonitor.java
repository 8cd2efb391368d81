package unnamed;

/**
 * The client module that watches a published camera stream's first audio packets. The publisher
 * hands it the audio monitor reference its camera publish takes.
 */
public final class AudioFirstPacketMonitor extends ConfModule {
    /** The audio monitor reference of the camera publish being watched; null before one. */
    public volatile AudioMonitorHelper.Reference reference;
}
