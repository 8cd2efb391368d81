package unnamed;

import android.os.Handler;

/**
 * Records how long the conference service's call took to ring this phone, for the ring report.
 */
public class CallRingRecorder {
    private static final CallRingRecorder INSTANCE = new CallRingRecorder();

    public String phoneNumber;
    public String beginTime;
    public String ringTime;
    public String bizType;
    public String uniqKey;
    public String dev;
    public String callerUid;
    public String callerMobile;
    public String result;
    public long startTimeMillis;
    /** A report waits to be sent for the call being recorded. */
    public boolean uploadPending;
    public final Handler handler = MainHandler.getHandler();
    /** Ends the recording when no ring came in time. */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            result = "result:timeout";
        }
    };

    public static CallRingRecorder getInstance() {
        return INSTANCE;
    }
}
