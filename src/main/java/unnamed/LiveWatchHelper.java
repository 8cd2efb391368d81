package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.ui.slide.SlideLiveActivity;
import com.alibaba.doraemon.Doraemon;

/** Opens the watch page of a live in a chat. */
public final class LiveWatchHelper {
    private LiveWatchHelper() {
    }

    /** Without an activity the page is started from the application as a new task. */
    public static void watchLive(Activity activity, String cid, String liveUuid) {
        if (TextUtils.isEmpty(liveUuid)) {
            LogHelper.logLive("LiveWatchHelper-watchLive: liveUuid is empty");
            return;
        }
        Context context = activity != null ? activity : Doraemon.getContext();
        if (context == null) {
            LogHelper.logLive("LiveWatchHelper-watchLive: context = null");
            return;
        }
        Intent intent = new Intent(context, SlideLiveActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("liveUuid", liveUuid);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
