package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * One running mini-app task: its id, the class of its base screen, the live screen, the app it
 * shows, the screen's start params and when the task was last made active.
 */
public class MiniAppTaskInfo {
    public int taskId;
    public String className;
    public Activity activity;
    public String appId;
    public Bundle bundle;
    public long keepAliveFromTime;
}
