package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;

/** A developer's readout of the screen-cast stream self publishes (its id and frame size); only debuggable builds show it. */
public class DevMcsStreamInfoPlugin extends TextView implements RtcStream.FrameSizeListener {
    private RtcStream stream;

    public DevMcsStreamInfoPlugin(Context context) {
        super(context);
    }

    public static boolean isAvailable(McsClientInterface sdk) {
        Context context = sdk.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The readout needs only the frame sizes that every stream reports: nothing to switch on. */
    public static void setDependentAbilitiesEnable(McsClientInterface sdk) {
    }

    public static DevMcsStreamInfoPlugin createInstance(Context context, McsClientInterface sdk) {
        return new DevMcsStreamInfoPlugin(context);
    }

    public void startMonitoring(RtcStream stream, Object options) {
        stopMonitoring(null, null);
        this.stream = stream;
        if (stream != null) {
            stream.addFrameSizeListener(this);
            onFrameSize(stream.getFrameWidth(), stream.getFrameHeight());
        }
    }

    public void stopMonitoring(Object reason, Object options) {
        if (stream != null) {
            stream.removeFrameSizeListener(this);
        }
        stream = null;
        setText(null);
    }

    @Override
    public void onFrameSize(int width, int height) {
        RtcStream current = stream;
        if (current != null) {
            setText(current.getStreamId() + " " + width + "x" + height);
        }
    }
}
