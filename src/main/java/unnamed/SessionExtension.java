/*
 * Base for per-session add-ons. getOrCreate returns one instance per session and extension class,
 * cached in the session's local extension map under the class name. attach wires the instance to
 * the session's lifecycle, so subclasses hear about attachment and the session ending through
 * onAttached and onEnded, but only when a session config flag enables it.
 */
package unnamed;

import com.alibaba.android.moziapp.extra.IExtraProvider;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.IConfSession;

public class SessionExtension {
    public IConfSession session;
    /**
     * Calls onEnded when the new state is Ended; the previous state is not checked.
     */
    private IConfSession.ConfStateListener stateListener = new IConfSession.ConfStateListener() {
        @Override
        public final void onStateChange(IConfSession.ConfState confState, IConfSession.ConfState confState2) {
            if (confState2 == IConfSession.ConfState.Ended) {
                SessionExtension.this.onEnded();
            }
        }
    };

    public static <T extends SessionExtension> T getOrCreate(IConfSession session, Class<T> extensionClz) {
        SessionExtension extension = null;
        if (session == null) {
            return null;
        }

        SessionExtension cachedExt = ActivityHelper3.safeCast(session.getLocalExtension().get(extensionClz.getName()), extensionClz);
        if (cachedExt == null) {
            // A bean-provided factory is tried first; otherwise the class is built reflectively,
            // which needs an accessible no-argument constructor. On any failure the stack trace is
            // printed, and whatever was built so far, possibly null, is returned without being
            // cached.
            try {
                IExtraProvider extraProvider = BeanContext.getBean(IExtraProvider.class);
                extension = extraProvider != null ? extraProvider.createInstance(session, extensionClz) : null;
                if (extension == null) {
                    extension = extensionClz.newInstance();
                }
                ((SessionExtension) extension).attach(session);
                session.getLocalExtension().put(extensionClz.getName(), extension);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            extension = cachedExt;
        }

        return (T) extension;
    }

    public void attach(IConfSession session) {
        this.session = session;
        // The session is stored even when the hooks are skipped. A session that has already Ended
        // never gets onAttached or the state listener.
        if (this.session != null && (this.session.getSessionConfig().getProperty(SessionConfig.GrayKey.APPLAY_SPEAKER_ENABLE) || this.session.getSessionConfig().getProperty(SessionConfig.GrayKey.SESSION_EXTRA_LIFECYCLE)) && this.session.getState() != IConfSession.ConfState.Ended) {
            onAttached(this.session);
            session.addConfStateListener(this.stateListener);
        }
    }

    @Deprecated
    public void onAttached(IConfSession session) {
    }

    @Deprecated
    public void onEnded() {
    }

    public IConfSession getConfSession() {
        return session;
    }
}
