package unnamed;

import android.app.Activity;

/** A running task whose base screen is a web screen: its base and top screens and since when it is kept alive. */
public class RunningWebTaskInfo {
    public final int id;
    public final Activity activity;
    public final String className;
    public final Activity topActivity;
    public final String topActivityName;
    public final long keepAliveFrom;

    public RunningWebTaskInfo(int id, Activity activity, String className, Activity topActivity, String topActivityName, long keepAliveFrom) {
        this.id = id;
        this.activity = activity;
        this.className = className;
        this.topActivity = topActivity;
        this.topActivityName = topActivityName;
        this.keepAliveFrom = keepAliveFrom;
    }
}
