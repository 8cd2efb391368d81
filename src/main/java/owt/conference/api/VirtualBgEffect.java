package owt.conference.api;

/** Replaces the background of the camera picture. */
public interface VirtualBgEffect extends VideoEffect {
    interface InitialCallback {
        void onInitSuccess();

        void onInitFail(String errorMsg);
    }

    /** How the effect runs: through JNI, on NV12 frames, with a run log. */
    class VirtualBgOptions {
        public boolean optJni;
        public boolean useNv12;
        public boolean printRunLog;
    }

    void initialise(String configJson, InitialCallback callback);

    void setWorking(boolean working);

    /** The image put behind the person; null for none. */
    void setBackground(android.graphics.Bitmap background);
}
