package unnamed;

/**
 * Holds the pointer of a native object; subclasses free their native side in release() before
 * calling up, which then drops the pointer.
 */
public class NativeHandle {

    protected long nativePtr;

    public boolean isValid() {
        return nativePtr != 0;
    }

    public void release() {
        nativePtr = 0;
    }
}
