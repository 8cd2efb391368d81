package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService;
import com.alibaba.android.mozisdk.mozi.idl.models.SubtitleServiceResult;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** Turns on the subtitles of the current conference in the language self listens to. */
public final class SubtitleEnableListener implements DialogInterface.OnClickListener {
    private final Context context;

    public SubtitleEnableListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IConfSession session = ConfEngine.getInstance().getConfSession();
        final SubtitleService service = session == null ? null : session.getAPI(SubtitleService.class);
        if (service == null) {
            return;
        }
        service.subscribeSubtitle(service.getCurrentListenLanguage(), new DDCallback<SubtitleServiceResult>() {
            @Override
            public void onSuccess(SubtitleServiceResult result) {
                service.notifySubtitleStateChange(true);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                TeleConfToast.getInstance().commonStringNotify(errorInfo == null ? null : errorInfo.getMessage());
            }
        });
    }
}
