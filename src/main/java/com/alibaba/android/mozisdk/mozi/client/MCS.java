/*
 * Process-wide singleton that starts the SDK. startSdk runs the registered load tasks, creates the
 * shared EglBase and installs the OWT check adapter once, then initialises OWT once when asked to.
 * initOwt picks a native library loader by running mode and follows one of two paths chosen by a
 * gray key. One path hands init to OWT and adopts its root EGL; the other builds a
 * ContextInitialization around the local EglBase. createSessionConfig gives each new session the
 * gray provider and the render lifecycle flag.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.mozisdk.mozi.client.log.LogSystem;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.NativeLibraryLoader;

import owt.base.ContextInitialization;
import owt.base.GrayConfigProvider;
import owt.base.OWT;
import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.utils.OwtCheck;

import unnamed.Preconditions2;

/**
 * 单例提供
 */
public final class MCS {


    public interface LoadTask {
        void load();
    }

    /**
     * Run in list order by the first startSdk call only, so tasks added afterwards never run.
     * Copy-on-write lets tasks be added while that loop iterates, and null entries are skipped.
     */
    public List<LoadTask> loadTasks = new CopyOnWriteArrayList<LoadTask>();

    /**
     * Created by the first startSdk. On the multi-process path it is released and replaced by
     * OWT's root EGL.
     */
    EglBase eglBase;

    /**
     * Set after initOwt returns, so OWT init runs at most once even if startSdk is called with
     * owtInit true again.
     */
    private boolean loggingConfigured;


    /**
     * 单例提供
     */
    public static final class Holder {
        /**
         * Holder idiom: INSTANCE is built when Holder is initialised, which happens on the first
         * getInstance call.
         */
        private static final MCS INSTANCE = new MCS();

        private Holder() {
        }

        public static MCS getInstance() {
            return INSTANCE;
        }
    }

    private MCS() {
    }

    /**
     * Read by createSessionConfig; if it is still null there, sessions get the flag's default
     * value.
     */
    public GrayConfigProvider grayConfigProvider;

    /**
     * 初始化整个MCS SDK
     * 注意:需要在创建mcs窗口前调用
     *
     * @param context 上下文
     */
    public void start(final Context context) {
        startSdk(context, true);
    }

    private boolean initialized;

    public void startSdk(final Context context, final boolean owtInit) {

        if (!initialized) {
            initialized = true;

            for (LoadTask task : loadTasks) {
                if (task != null) {
                    task.load();
                }
            }

            // Created in the same call before initOwt can run, because the non-refactor path reads
            // its context.
            eglBase = EglBase.create();
            OWT.getInstance().setDebug(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG);
            OwtCheck.setChecker(new CheckerAdapter());
        }


        // A call with owtInit false skips OWT setup and leaves it for a later call with true.
        if (!loggingConfigured && owtInit) {
            initOwt(context);
            loggingConfigured = true;
        }

    }


    private void initOwt(final Context context) {
        NativeLibraryLoader loader = null;


        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            //非release模式下优先加载外部存储中的mock库
            loader = new NativeLibraryLoader() {
                @Override
                public boolean load(String name) {
                    // Example: name "foo" gives libfoo.so, looked for in the mozirtc external
                    // files directory. If found, it is copied into internal storage and loaded
                    // from there; otherwise the system library "foo" is loaded.
                    String libName = "lib" + name + ".so";
                    final File externalFile = new File(Doraemon.getContext().getExternalFilesDir("mozirtc"), libName);
                    if (externalFile.exists()) {
                        Toast.makeText(Doraemon.getContext(), "Mcs Mock library", Toast.LENGTH_SHORT).show();
                        File internalFile = new File(Doraemon.getContext().getFilesDir(), libName);
                        FileUtils.copyFile(externalFile, internalFile);
                        System.load(internalFile.getAbsolutePath());
                        return true;
                    }

                    System.loadLibrary(name);
                    return true;
                }
            };

        } else {
            // Release builds pass a null loader to ContextInitialization.
            loader = null;
        }


        // Multi-process path: log setup is queued as an OWT init task instead of run here, and the
        // early return skips the logcat switch below.
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            OWT.getInstance().addInitTask(new Runnable() {
                                              @Override
                                              public void run() {
                                                  LogSystem.getInstance(context).init();
                                              }
                                          }
            );
            OWT.getInstance().initialise(context);

            // The EglBase made in startSdk is released before the field is pointed at OWT's root
            // EGL.
            if (eglBase != null) {
                eglBase.release();
            }
            eglBase=OWT.getInstance().getRootEgl();
            return;

        } else {
            // The same EGL context is passed as both arguments of the hardware acceleration
            // options.
            ContextInitialization contextInit = ContextInitialization.create()
                    .setApplicationContext(context.getApplicationContext())
                    .setVideoHardwareAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext())
                    .loadLibrary(loader);

            // Logging is initialised before contextInit.initialize() runs.
            LogSystem.getInstance(context).init();

            contextInit.initialize();
        }

        //log输出
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.FIX_LOGCAT)) {
            // Debug builds log from LS_INFO up, all other modes from LS_WARNING up.
            Logging.enableLogToDebugOutput(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG ? Logging.Severity.LS_INFO : Logging.Severity.LS_WARNING);
        }
    }


    /**
     * 创建mcs session配置
     *
     * @return 根据gray config provider给出的相应的默认配置flag
     */
    public OwtSessionConfig createSessionConfig() {

        OwtSessionConfig sessionConfig = new OwtSessionConfig();

        sessionConfig.setGrayConfigProvider(grayConfigProvider);
        // The render lifecycle flag is read with needSetBeforeUse, so each session carries it from the start.
        OwtSessionConfig.GrayKey lifecycle = OwtSessionConfig.GrayKey.OPT_EGL_RENDER_LIFECYCLE;
        // With no provider set, the flag takes its declared default value.
        sessionConfig.setProperty(lifecycle, grayConfigProvider != null ? grayConfigProvider.getBoolean(lifecycle.key, lifecycle.platform, lifecycle.defaultValue) : lifecycle.defaultValue);

        return sessionConfig;
    }

    /**
     * Forwards each OwtCheck check to Preconditions2.checkState with the same state and message.
     */
    static final class CheckerAdapter implements OwtCheck.Checker {

        @Override
        public void check(boolean state, String msg) {
            Preconditions2.checkState(state, msg);
        }
    }
}
