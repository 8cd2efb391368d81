/*
 * Prepares the virtual-background environment once, as two asynchronous checks in sequence posted
 * through MainHandler5. SegmentModeHelper first locates the segment model file, then the
 * IDynamicSoManager bean checks "invi_seg". InitListener.onInitSuccess receives the model file's
 * absolute path only when both checks pass. A null file, a missing manager bean or either onFail
 * ends in onInitFail, with the same message logged. Two gray-config flags set in the constructor
 * choose the directory logic that the model check uses.
 */
package com.alibaba.android.mozisdk.conf.virtualbg;

import android.content.Context;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.IDynamicSoManager;
import com.alibaba.android.mozisdk.bean.BeanContext;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ConfHelper;
import unnamed.ErrorInfo;
import unnamed.MainHandler5;
import unnamed.SegmentModeHelper;

public final class VBEnvInitialization {

    private Context context;

    /** use the 64-bit dir, only on 64-bit devices */
    boolean use64BitDir;

    /** toggle use fix dir logic */
    boolean fixDir;

    private final boolean is64BitDevice;

    private boolean initialized;
    /**
     * compareAndSet lets the check sequence run at most once per instance, even when start is
     * called from several threads.
     */
    private AtomicBoolean started;

    /**
     * The callbacks read this when they fire, not at start, so a listener assigned after start but
     * before the checks finish still gets the result. While it is null, outcomes are only logged.
     */
    public InitListener initListener;

    public interface InitListener {
        void onInitSuccess(String modelPath);
        void onInitFail(String error);
    }

    public VBEnvInitialization(Context context, SessionConfig sessionConfig) {
        // variables
        this.context = context;
        this.initialized = false;
        this.started = new AtomicBoolean(false);

        // logic variables
        this.is64BitDevice = ConfHelper.is64Bit();
        // True only on a 64-bit device with the VB_USE_64BIT_DIR_ANDROID gray key on; on a 32-bit
        // device the key is ignored.
        this.use64BitDir = is64BitDevice && sessionConfig.getProperty(SessionConfig.GrayKey.VB_USE_64BIT_DIR_ANDROID);
        this.fixDir = sessionConfig.getProperty(SessionConfig.GrayKey.VB_FIX_DIR_ANDROID);
    }

    public final void start() {
        if (started.compareAndSet(false, true)) {
            MainHandler5.post(new Runnable() {
                @Override
                public void run() {
                    // fixDir and use64BitDir are read when the posted runnable runs, so values
                    // changed after start but before then are the ones used.
                    SegmentModeHelper.checkSegmentModeFile(context, fixDir, use64BitDir, new DDCallback<File>() {
                        @Override
                        public void onSuccess(File file) {
                            // A success callback without a file is handled as a failure, since
                            // there is no model path to report.
                            if (file == null) {
                                DDLog.e("VBEnvHelper", "checkSegmentModeFile onSuccess file null");
                                if (initListener != null) {
                                    initListener.onInitFail("checkSegmentModeFile onSuccess file null");
                                }
                                return;
                            }

                            DDLog.d("VBEnvHelper", "checkSegmentModeFile success");

                            // check dynamic so
                            IDynamicSoManager dynamicSoManager = BeanContext.getBean(IDynamicSoManager.class);
                            if (dynamicSoManager == null) {
                                DDLog.e("VBEnvHelper", "dynamicSoManager null");
                                if (initListener != null) {
                                    initListener.onInitFail("dynamicSoManager null");
                                }
                                return;
                            }

                            // This check starts only after the model file was found; file is
                            // captured so its path can be reported once this check succeeds.
                            dynamicSoManager.checkDynamicSo("invi_seg", new DDCallback<Void>() {
                                @Override
                                public void onSuccess(Void unused) {
                                    DDLog.d("VBEnvHelper", "checkDynamicSo success");
                                    if (initListener != null) {
                                        initListener.onInitSuccess(file.getAbsolutePath());
                                    }
                                }

                                @Override
                                public void onFail(ErrorInfo errorInfo) {
                                    final String error = "checkDynamicSo fail " + ErrorInfo.describe(errorInfo);
                                    DDLog.e("VBEnvHelper", error);
                                    if (initListener != null) {
                                        initListener.onInitFail(error);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            final String error = "checkSegmentModeFile fail " + ErrorInfo.describe(errorInfo);
                            DDLog.e("VBEnvHelper", error);
                            if (initListener != null) {
                                initListener.onInitFail(error);
                            }
                        }
                    });
                }
            });
        }
    }
}
