package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.view.MicIconFontView;

/** Binds a microphone icon to the session whose own microphone it shows. */
public final class MicIconBinder {

    private MicIconBinder() {
    }

    public static void bind(MicIconFontView view, IConfSession session) {
        view.session = session;
    }
}
