/*
 * Starts loading the dynamic native library "tbffmpeg" 5 seconds after the plugin is created, and
 * only logs the result; nothing else in the plugin waits on or reads it.
 */
package unnamed;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("home_tbffmpeg_lifecycle")
public class HomeTbffmpegPlugin extends HomeLifecycleBase {
    public String getTAG() {
        return "HomeTbffmpegPlugin";
    }

    public void onCreate(Bundle bundle) {
        // With no activity at creation, no load is scheduled at all.
        if (this.activity != null) {
            MainHandler.getInstance().postDelayed(new Runnable() {
                public final void run() {
                    // Checked when the task runs, because the activity may have died during the
                    // 5000 ms wait; the preload permission is also read at that point.
                    if (ActivityUtils2.isActivityAlive(HomeTbffmpegPlugin.this.activity) && ActivityUtils2.isSoPreloadAllowed(HomeTbffmpegPlugin.this.activity)) {
                        DynamicSoManager.getInstance().loadSo("tbffmpeg", new DynamicSoManager.OnDynamicSoLoadCallback() {
                            public final void onStart() {
                            }

                            public final void onProgress(Object result, int progress) {
                            }

                            // Success and failure are only logged under HomeActivity's simple
                            // name; start and progress callbacks do nothing.
                            public final void onSuccess(Object result) {
                                AppLogger.log("general", HomeActivity.class.getSimpleName(), "check tbffmpeg in HomeActivity success");
                            }

                            public final void onException(String code, String message) {
                                AppLogger.log("general", HomeActivity.class.getSimpleName(), "check tbffmpeg in HomeActivity fail");
                            }
                        });
                    }
                }
            }, 5000);
        }
    }
}
