package owt.base;

/**
 * A camera preview buffer lent to a listener; release hands the buffer back to the camera, once.
 */
public class PreviewFrame {
    public final byte[] data;
    public final int width;
    public final int height;
    private Runnable releaser;

    public PreviewFrame(byte[] data, int width, int height, Runnable releaser) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.releaser = releaser;
    }

    public synchronized void release() {
        if (releaser != null) {
            releaser.run();
            releaser = null;
        }
    }
}
