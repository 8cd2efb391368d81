package unnamed;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;
import com.alibaba.motu.crashreporter.CrashReporter;

/**
 * Fetches the "CRASHMONITOR" artifact: the crash reporter, with the process it reports for.
 */
public class CrashMonitorFetcher implements ArtifactFetcher {
    private Context context;

    public void init(Context context) {
        this.context = context;
        CrashReporter.getInstance().addProperty("PROCESS", CurrentProcessUtil.getCurrentProcessName(context));
    }

    @Override
    public Object getArtifact() {
        return CrashReporter.getInstance();
    }
}
