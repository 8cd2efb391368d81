package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.dingtalk.telebase.TelConfInterface;

/**
 * The video conference commands that arrive as links: join a conference by its id.
 */
public class ConfCommandHandler {

    public static void join(Activity activity, Uri uri) {
        JoinConfParam param = new JoinConfParam();
        param.confId = uri.getQueryParameter("confid");
        param.source = uri.getQueryParameter("source");
        if (android.text.TextUtils.isEmpty(param.confId)) {
            AppLogger.log("tele_conf", "ConfCommandHandler", "join_conf: confId null");
            return;
        }
        TelConfInterface.getInstance().joinConference(activity, param);
    }

    public static void leave(Activity activity, Uri uri) {
        AppLogger.log("tele_conf", "ConfCommandHandler", StringUtils2.concat("leave_conf: ", uri.getQueryParameter("confid")));
    }
}
