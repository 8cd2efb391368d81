package com.alibaba.android.mozisdk;

import android.content.Context;

import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.request.NewBlankConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;

import java.util.List;

import owt.base.GrayConfigProvider;

import unnamed.IntHolder;

/** The conference engine: one a process; it makes, joins and holds the current conference session. */
public abstract class ConfEngine {

    /** Holds the one engine of the process. */
    public static final class Holder {
        private static volatile ConfEngine instance;

        public static ConfEngine getInstance() {
            if (instance == null) {
                synchronized (Holder.class) {
                    if (instance == null) {
                        instance = create();
                    }
                }
            }
            return instance;
        }

        private static ConfEngine create() {
            return new ConfEngineImpl();
        }
    }

    public static ConfEngine getInstance() {
        return Holder.getInstance();
    }

    /** The one engine, under the name the meeting pages reach it by. */
    public static final class Companion {
        public static ConfEngine getInstance() {
            return Holder.getInstance();
        }
    }

    /** The media engine's own log goes to the debug output in a debug build. */
    public boolean isDebugLogEnabled() {
        return com.alibaba.doraemon.Doraemon.getRunningMode() == com.alibaba.doraemon.Doraemon.MODE_DEBUG;
    }

    /** Hears of each new conference session the engine takes as current. */
    public interface ConfListener {
        void onNewConf(IConfSession session);
    }

    /** May take an incoming conference before the app shows it; true if it did. */
    public interface ConfIncomingInterceptor {
        boolean intercept(IConfSession session);
    }

    /** Makes the engine config when the engine first needs it. */
    public interface IEngineConfigProvider {
        EngineConfig createConfig();
    }

    /** Work put off until the engine is first used. */
    public interface LazyLoadTask {
        void load();
    }

    /** Adds to each session the engine makes that it filters in. */
    public interface IConfSessionWrapper {
        boolean filter(IConfSession session);

        void action(IConfSession session);
    }

    public abstract void init(Context context, IEngineConfigProvider engineConfigProvider);

    public abstract void startAppStateObserver();

    public abstract void setGrayConfigProvider(GrayConfigProvider provider);

    /** Whether the sessions read their switches from the app's gray config. */
    public boolean isGrayConfigEnabled() {
        return getEngineConfig().getProperty(EngineConfig.GrayKey.GRAY_CONFIG_ENABLED);
    }

    public abstract boolean isDeviceSupported();

    public abstract EngineConfig getEngineConfig();

    public abstract Context getContext();

    public abstract IConfSession getCurrentSession();

    public IConfSession getConfSession() {
        return getCurrentSession();
    }

    public IConfSession getSession() {
        return getCurrentSession();
    }

    public boolean isSupported() {
        return isDeviceSupported();
    }

    /** The room the engine's traces are told under: the current session's conference. */
    public String getTraceContext() {
        IConfSession session = getCurrentSession();
        return session == null ? null : session.getConfId();
    }

    public abstract void addConfListener(ConfListener listener);

    public abstract void removeConfListener(ConfListener listener);

    public abstract void addIncomingInterceptor(ConfIncomingInterceptor interceptor);

    public abstract void removeIncomingInterceptor(ConfIncomingInterceptor interceptor);

    public abstract void addSessionWrapper(IConfSessionWrapper wrapper);

    public abstract void applySessionWrappers(IConfSession session);

    public abstract void addLazyLoadTask(LazyLoadTask lazyLoadTask, boolean high);

    /** Makes a session ahead of a call; activateBlankConf later makes it call. */
    public abstract void newBlankConf(NewBlankConfRequest request, DDCallback<IConfSession> callback);

    public abstract void activateBlankConf(IConfSession session, DDCallback callback);

    /** Creates a conference on the server and calls its callees; the new session becomes current. */
    public abstract void createConf(CreateConfRequest request, DDCallback<IConfSession> callback);

    /** Joins a conference that exists; the session becomes current. */
    public abstract void joinConf(JoinConfRequest request, DDCallback<IConfSession> callback);

    /** Creates the conference on the server and prepares its session, without calling yet. */
    public abstract void createConfInternal(CreateConfRequest request, DDCallback<IConfSession> callback);

    /** Creates a conference whose media way (p2p or through the server) the server picks. */
    public abstract void createConfByRtcMode(CreateConfRequest request, DDCallback<IConfSession> callback);

    /** Asks the server which engine a conference of bizType with these callees runs on. */
    public abstract void queryEngine(String bizType, List<String> calleeList, DDCallback<IntHolder> callback);

    /** The first member of the conference active on another device of this person, or null. */
    public abstract void checkMultiClient(String confId, DDCallback<MoziConfUserModel> callback);

    public abstract BeanContext getBeanContext();
    /** What the engine runs now, for the common dimensions of its statistics. */
    public RuntimeInfo getRuntimeInfo() {
        RuntimeInfo info = new RuntimeInfo();
        IConfSession session = getCurrentSession();
        if (session != null) {
            info.confId = session.getConfId();
            if (session.getConfInfo() != null) {
                info.bizType = session.getConfInfo().bizType;
            }
        }
        return info;
    }

    /** The current conference and its business type (null without a session). */
    public static final class RuntimeInfo {
        public String confId;
        public String bizType;
    }

    /** The session the meeting pages run: the current one. */
    public IConfSession getRunningSession() {
        return getCurrentSession();
    }
}
