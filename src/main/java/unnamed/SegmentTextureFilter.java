package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.virtualbg.IVBInitListener;
import com.alibaba.android.mozisdk.conf.virtualbg.VBEnvInitialization;
import com.alibaba.android.mozisdk.mozi.client.capture.OnFrontFacingChangeListener;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.OnCameraPreviewFrameListener;
import org.webrtc.mozi.SurfaceTextureHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.PreviewFrame;
import owt.conference.videoeffect.McsTextureFilter;

/**
 * The camera filter that puts the chosen background behind the person. The segmentation itself is
 * native and not here: once its environment is ready (model file and library) frames pass unchanged.
 * Init listeners hear once whether the environment came up; a listener added later hears at once.
 */
public final class SegmentTextureFilter extends McsTextureFilter
        implements OnCameraPreviewFrameListener, OnFrontFacingChangeListener {
    public final Context context;
    public final IConfSession confSession;
    public volatile boolean virtualBgEnabled = true;
    private final List<IVBInitListener> initListeners = new CopyOnWriteArrayList<>();
    private VBEnvInitialization envInitialization;
    private Boolean initSuccess;
    private String initError;
    private String selectedVB = "";
    private String backgroundPath = "";

    public SegmentTextureFilter(Context context, IConfSession confSession) {
        this.context = context;
        this.confSession = confSession;
    }

    public void setStatsObserver(FilterObserver observer) {
        setObserver(observer);
    }

    /** Shows background {@code name} ("" for none); {@code write2file} keeps the choice for next time. */
    public void setSelectedVB(String name, boolean write2file) {
        selectedVB = name == null ? "" : name;
        if (write2file) {
            VirtualBgStorage.saveSelectedBgName(context, selectedVB);
        }
        setWorking(!TextUtils.isEmpty(selectedVB));
        if (!TextUtils.isEmpty(selectedVB)) {
            preInit();
        }
    }

    public void setBackgroundPath(String path) {
        backgroundPath = path;
    }

    /** Gets the segmentation environment ready ahead of use; once per filter. */
    public synchronized void preInit() {
        if (envInitialization != null) {
            return;
        }
        envInitialization = new VBEnvInitialization(context, confSession.getSessionConfig());
        envInitialization.initListener = new VBEnvInitialization.InitListener() {
            @Override
            public void onInitSuccess(String modelPath) {
                onInit(true, null);
            }

            @Override
            public void onInitFail(String error) {
                onInit(false, error);
            }
        };
        envInitialization.start();
    }

    private void onInit(boolean success, String error) {
        initSuccess = success;
        initError = error;
        for (IVBInitListener listener : initListeners) {
            listener.onInitFinish(success, error);
        }
    }

    public void addInitListener(IVBInitListener listener) {
        if (!initListeners.contains(listener)) {
            initListeners.add(listener);
        }
        if (initSuccess != null) {
            listener.onInitFinish(initSuccess, initError);
        }
    }

    public void removeInitListener(IVBInitListener listener) {
        initListeners.remove(listener);
    }

    @Override
    public boolean isWorking() {
        return super.isWorking() && virtualBgEnabled && Boolean.TRUE.equals(initSuccess);
    }

    @Override
    public void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
        notifyBeforeFilter();
        notifyAfterFilter();
    }

    @Override
    public String getFilterName() {
        return "SegmentTextureFilter";
    }

    @Override
    public void onPreviewFrame(PreviewFrame frame) {
    }
}
