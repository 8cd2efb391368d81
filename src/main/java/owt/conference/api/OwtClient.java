package owt.conference.api;

/**
 * Adds effect creation, process status and capture and render factories to OwtClientInterface;
 * createBeautifyEffect may return null.
 */
public interface  OwtClient extends OwtClientInterface {
    /**
     * Try create BeautifyEffect with BeautifyStrategy
     * @param beautifyStrategy the strategy to choose beautify algorithm.
     * @return the BeautifyEffect instance, null on if there is no available.
     */
    BeautifyEffect createBeautifyEffect(BeautifyStrategy beautifyStrategy);

    VirtualBgEffect createVirtualBgEffect(VirtualBgEffect.VirtualBgOptions options);

    /**
     * check whether client is running as a multi- or a single-process
     * @return true for multi-process mode
     */
    boolean isMultiProcess();

    /**
     * check whether if the remote process is crashed
     * @return true if remote process is not responding
     */
    boolean isRemoteProcessCrashed();

    /**
     * get the launchTime when the remote process start
     * @return the time that remote process start launching
     */
    long getRemoteProcessLaunchTime();

    VideoCaptureFactory getVideoCaptureFactory();

    VideoRenderFactory getVideoRenderFactory();
}
