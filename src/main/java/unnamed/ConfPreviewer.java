package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** The camera preview of a meeting not yet created: a render of the blank session's own video. */
public class ConfPreviewer {
    private final IConfSession session;
    private final IConfRender render;
    private boolean enabled = true;

    public ConfPreviewer(Context context, IConfSession session) {
        this.session = session;
        this.render = new MoziRenderFactory(session, session.getMcsClient()).createRender(context);
    }

    public View getView() {
        return (View) render;
    }

    public void start() {
        if (enabled) {
            session.startPreview(render, null);
        }
    }

    /** Turns the camera on or off for the preview; off stays off until turned on again. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        session.toggleCamera(enabled);
    }
}
