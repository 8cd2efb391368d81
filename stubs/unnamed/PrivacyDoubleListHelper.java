// Stand-in for the maker's privacy SDK's shared state, which can't be had: whether the Orange
// listener ran, the context it works in, and whether its update receiver was made.
package unnamed;

import android.content.Context;

public class PrivacyDoubleListHelper {
    public static volatile boolean orangeListenerFinished;
    public static volatile Context appContext;
    public static volatile boolean receiverCreated;

    public static boolean isReceiverRegistered(Context context) {
        return context != null && receiverCreated;
    }
}
