/*
 * Supplies the RTC client, the RPC service and the participant hooks for a conference session.
 * Most of the work turns engine config, session gray switches, conference info and the business
 * delegate into ClientOptions. createClient builds the options inline, wraps them in a
 * ClientWrapper with a switch provider, applies the delegate's audio settings and may install a
 * decoder cache pool. The static buildClientOptions does the same mapping from separate parts,
 * queues cache configs instead of a pool and decides local rendering from the conference cause.
 * Both paths share shouldUseRaceBeautify and read ConfEngine's singleton config at call time.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.biz.ConfBizDelegate;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceFactory;
import com.alibaba.android.mozisdk.mozi.cache.MoziCacheObserver;
import com.alibaba.android.mozisdk.mozi.cache.MoziCachePool;
import com.alibaba.android.mozisdk.mozi.client.ClientSwitchKey;
import com.alibaba.android.mozisdk.mozi.client.ClientSwitchProvider;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.client.RtcParticipant;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;
import com.alibaba.android.mozisdk.mozi.client.screencast.McsScreenCaster;
import com.alibaba.android.mozisdk.mozi.session.sdk.RtcSession;

import java.util.concurrent.TimeUnit;

import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.cache.Cache;

import owt.base.OwtClientConfig;
import owt.base.cache.OwtCacheConfig;
import owt.conference.api.BeautifyStrategy;

/**
 * Only client and service creation carry logic; the participant join and leave callbacks do
 * nothing.
 */
public final class ConfRtcSession implements RtcSession {


    /**
     * Each options field is filled from the source named on its line, even where field and config
     * names differ. buildClientOptions repeats these pairings except for useAudioMute, which is
     * computed differently there.
     */
    @Override
    public RtcClient createClient(final Context context, final IConfSession session) {
        final ClientOptions options = new ClientOptions();
        options.connectTimeouts = ConfEngine.Holder.getInstance().getEngineConfig().sfuTimeouts;
        options.retryTimeouts = ConfEngine.Holder.getInstance().getEngineConfig().mcuTimeouts;
        options.enableCache = ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ROTATE_CAMERA_WITH_SENSOR);
        // Race beautify wins whenever shouldUseRaceBeautify allows it; otherwise the engine's
        // configured strategy is kept.
        options.beautifyStrategy = shouldUseRaceBeautify(session.getSessionConfig(), session.getConfInfo()) ? BeautifyStrategy.PreferRace : ConfEngine.Holder.getInstance().getEngineConfig().beautifyStrategy;
        options.enableVideo = session.getSessionConfig().getProperty(SessionConfig.GrayKey.IS_VIRTUAL_BACKGROUND_ENABLED);
        options.enableBeautify = ConfigMapper.isBeautifyEnabled(session.getSessionConfig());
        options.enableHardwareAccel = ConfEngine.Holder.getInstance().getEngineConfig().isCheckAudioRecordPermission;
        options.enableAudio = session.getConfBizDelegate().isRepublishEnabled();
        options.videoResolution = ConfEngine.Holder.getInstance().getEngineConfig().minCaptureResolution;
        options.enableAutoGain = ConfEngine.Holder.getInstance().getEngineConfig().useTextureMode;
        // Audio-share support comes from ScreenShareUtils applied to the whole session. In
        // buildClientOptions it instead needs capture support plus a gray key.
        options.useAudioMute = ScreenShareUtils.isAudioShareEnabled(session);
        options.enableDebug = session.getSessionConfig().getProperty(SessionConfig.GrayKey.IS_STRICT_SHARE_EGL_CONFIG_ATTRIBUTES);
        // The minimum SDK for surface rendering arrives as a gray string, and 21 is the default
        // handed to IntParser.
        final String sdkVer = session.getSessionConfig().getPropertyString(SessionConfig.GrayKey.USE_SURFACE_RENDER_MIN_SDK_VERSION);
        final int minVer = IntParser.parseInt(sdkVer, 21);
        // Example: with the minimum at 21, a device on SDK 19 switches to SurfaceView, while one
        // on SDK 21 or above keeps the ClientOptions default policy.
        if (Build.VERSION.SDK_INT < minVer) {
            options.renderPolicy = McsRender.RenderPolicy.SurfaceView;
        }
        // 只有在支持流状态追踪器开关打开，并且相应的条件满足时才开启
        options.enableFallback = session.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_VIDEO_STREAM_STATE_TRACKER)
                && ((ConfHelper.isGroupConf(session) && !ConfHelper.isClassroom(session)) || ConfHelper.isSingleCall(session));
        // The conference bizType becomes deviceModel, and "unknown" is used when no ConfInfo is
        // available.
        options.deviceModel = session == null || session.getConfInfo() == null ? "unknown" : session.getConfInfo().bizType;

        // 设置监控模块代理
        ClientMonitor.delegate = TraceManager.getInstance();

        // The switch provider reads the session config on every query instead of copying values at
        // creation.
        final ClientWrapper client
            = new ClientWrapper(context, options, createClientSwitchProvider(session.getSessionConfig()));
        // These are the same three delegate settings that ClientCreateCallback applies. Here they
        // are set on the inner client right after construction.
        client.client.enablePublishMediaParallel(session.getConfBizDelegate().isPublishMediaParallel());
        client.client.enableAudioVolumeMonitor(session.getConfBizDelegate().isAudioVolumeMonitorEnabled());
        client.client.setAudioSwitchStrategy(session.getConfBizDelegate().getAudioSwitchStrategy());

        // The pool is installed only when the gray switch is on and the conference is a video
        // conference or one-to-one. A null ConfInfo or any other kind of conference gets no pool.
        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_VIDEO_DECODER_CACHE_POOL)) {
            final ConfInfo info = session.getConfInfo();
            if (info != null && (info.isVideoConf() || info.isOneToOne())) {
                // The size handed to the cache cleaner is 9 for a video conference and 2 for
                // one-to-one. A conference reporting both gets 9, because isVideoConf is tested
                // first.
                final int cacheSize = info.isVideoConf() ? 9 : 2;
                final MoziCachePool.Config config = new MoziCachePool.Config() {
                    @Override
                    public boolean cacheable(Class<? extends Cache.Entry> clazz) {
                        // clazz.isAssignableFrom(SurfaceTextureHelper.class) is true when the
                        // entry class is SurfaceTextureHelper or one of its supertypes.
                        return clazz.isAssignableFrom(SurfaceTextureHelper.class);
                    }
                };
                final MoziCacheObserver.Factory factory = new MoziCacheObserver.Factory() {
                    @Override
                    public MoziCacheObserver create(Class<? extends Cache.Entry> clazz, Cache<? extends Cache.Entry> cache) {
                        // Uses the same test as cacheable above; every other entry class gets a
                        // null observer.
                        if (clazz.isAssignableFrom(SurfaceTextureHelper.class)) {
                            return new CacheCleaner2(cache, cacheSize);
                        }
                        return null;
                    }
                };
                client.client.setCachePool(new MoziCachePool(config, factory));
            }
        }
        return client;
    }

    /**
     * Maps client switch keys to the session's gray config values.
     */
    public ClientSwitchProvider createClientSwitchProvider(final SessionConfig sessionConfig) {
        // Five switch keys are answered from the session config, and the lookup runs on each call.
        return new ClientSwitchProvider() {
            @Override
            public boolean getProperty(final ClientSwitchKey key) {
                switch (key) {
                    case CLIENT_DATA_OPTIMIZE_V2_ENABLE:
                        return sessionConfig.getProperty(SessionConfig.GrayKey.CLIENT_DATA_OPTMIZE_V2_ENABLE);
                    case ACTIVATE_FRAME_BUNDLE_RENDER_WHEN_USE:
                        return sessionConfig.getProperty(SessionConfig.GrayKey.ACTIVATE_FRAME_BUNDLE_RENDER_WHEN_USE);
                    case ENABLE_STREAM_LOAD_STRATEGY:
                        return sessionConfig.getProperty(SessionConfig.GrayKey.ENABLE_STREAM_LOAD_STRATEGY);
                    case ROOMS_CODE_ENABLE:
                        return sessionConfig.getProperty(SessionConfig.GrayKey.ROOMS_CODE_ENABLE);
                    case ENABLE_VIDEO_DECODER_CACHE_POOL:
                        return sessionConfig.getProperty(SessionConfig.GrayKey.ENABLE_VIDEO_DECODER_CACHE_POOL);
                    // Any key not listed reads as false.
                    default:
                        return false;
                }
            }

            @Override
            public String getPropertyString(final ClientSwitchKey key) {
                // No key has a string value here, so callers get null for every key.
                return null;
            }
        };
    }

    /**
     * Builds the client options from the session config, business delegate, conference info and cause.
     */
    public static ClientOptions buildClientOptions(final SessionConfig sessionConfig,
        final ConfBizDelegate bizDelegate, final ConfInfo info, final IConfSession.ConfCause confCause) {
        // Follows createClient's option mapping but takes the pieces separately and builds no
        // client itself.
        final ClientOptions options = new ClientOptions();
        options.connectTimeouts = ConfEngine.Holder.getInstance().getEngineConfig().sfuTimeouts;
        options.retryTimeouts = ConfEngine.Holder.getInstance().getEngineConfig().mcuTimeouts;
        options.enableCache = ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ROTATE_CAMERA_WITH_SENSOR);
        
        options.beautifyStrategy = shouldUseRaceBeautify(sessionConfig, info) ? 
            BeautifyStrategy.PreferRace : ConfEngine.Holder.getInstance().getEngineConfig().beautifyStrategy;
        
        options.enableVideo = sessionConfig.getProperty(SessionConfig.GrayKey.IS_VIRTUAL_BACKGROUND_ENABLED);
        options.enableBeautify = ConfigMapper.isBeautifyEnabled(sessionConfig);
        options.enableHardwareAccel = ConfEngine.Holder.getInstance().getEngineConfig().isCheckAudioRecordPermission;
        options.enableAudio = bizDelegate.isRepublishEnabled();
        options.videoResolution = ConfEngine.Holder.getInstance().getEngineConfig().minCaptureResolution;
        options.enableAutoGain = ConfEngine.Holder.getInstance().getEngineConfig().useTextureMode;
        // Audio share needs both device capture support and the ENABLE_AUDIO_SHARE gray key.
        options.useAudioMute = McsScreenCaster.isAudioCaptureSupported()
            && sessionConfig.getProperty(SessionConfig.GrayKey.ENABLE_AUDIO_SHARE);
        options.enableDebug = sessionConfig.getProperty(SessionConfig.GrayKey.IS_STRICT_SHARE_EGL_CONFIG_ATTRIBUTES);
        
        // Uses the same rule as createClient: SurfaceView below the configured minimum SDK, with
        // 21 as the default passed to IntParser.
        if (Build.VERSION.SDK_INT < IntParser.parseInt(sessionConfig.getPropertyString(
                SessionConfig.GrayKey.USE_SURFACE_RENDER_MIN_SDK_VERSION), 21)) {
            options.renderPolicy = McsRender.RenderPolicy.SurfaceView;
        }
        
        // The ConfHelper checks take the ConfInfo here rather than the session.
        options.enableFallback = sessionConfig.getProperty(SessionConfig.GrayKey.ENABLE_VIDEO_STREAM_STATE_TRACKER)
            && ((ConfHelper.isGroupConf(info) && !ConfHelper.isClassroom(info)) || ConfHelper.isSingleCall(info));
        // A null ConfInfo is the only case that yields "unknown".
        options.deviceModel = info == null ? "unknown" : info.bizType;

        // Instead of a cache pool, a cache config is queued on the options. It names
        // SurfaceTextureHelper as the entry class, takes its size from the business type and
        // passes one minute (60000 ms) as the third argument.
        if (sessionConfig.getProperty(SessionConfig.GrayKey.ENABLE_VIDEO_DECODER_CACHE_POOL)) {
            final int cacheSize = getVideoDecoderCacheSize(bizDelegate);
            // A size of 0 means the business type is neither video_conf nor single_talk, and no
            // config is added.
            if (cacheSize > 0) {
                final OwtCacheConfig config = new OwtCacheConfig(SurfaceTextureHelper.class, cacheSize, TimeUnit.MINUTES.toMillis(1));
                options.cacheConfigs.add(config);
            }
        }
        
        // Local rendering depends on multi-process support, the conference cause, per-cause gray
        // keys and an OS floor; see shouldRenderLocal.
        options.renderLocal = shouldRenderLocal(bizDelegate, confCause, sessionConfig);

        return options;
    }

    /**
     * Whether the Race beautify strategy is preferred for this conference.
     */
    private static boolean shouldUseRaceBeautify(final SessionConfig sessionConfig, final ConfInfo info) {
        // Classrooms are decided first and only by the classroom gray key and the SDK floor, so
        // the general USE_RACE_BEAUTIFY key never applies to them. Example: with the floor at 26,
        // a classroom on SDK 25 gets false even with its key on.
        if (ConfHelper.isClassroom(info)) {
            return sessionConfig.getProperty(SessionConfig.GrayKey.USE_RACE_BEAUTIFY_FOR_CLASSROOM)
                && Build.VERSION.SDK_INT >= IntParser.parseInt(sessionConfig.getPropertyString(
                    SessionConfig.GrayKey.RACE_BEAUTIFY_MIN_SDK), 26);
        }
        // Every other conference must be a group conference or a single call, have
        // USE_RACE_BEAUTIFY on and meet the same SDK floor (default 26). Anything else keeps the
        // engine's strategy.
        return (ConfHelper.isGroupConf(info) || ConfHelper.isSingleCall(info))
            && sessionConfig.getProperty(SessionConfig.GrayKey.USE_RACE_BEAUTIFY)
            && Build.VERSION.SDK_INT >= IntParser.parseInt(sessionConfig.getPropertyString(
                SessionConfig.GrayKey.RACE_BEAUTIFY_MIN_SDK), 26);
    }

    /**
     * Video decoder cache size by business type; 0 disables the cache.
     */
    private static int getVideoDecoderCacheSize(final ConfBizDelegate bizDelegate) {
        // video_conf is checked first, so a delegate that matches both types gets 9.
        if (bizDelegate.checkBizType("video_conf")) {
            return 9;
        } else if (bizDelegate.checkBizType("single_talk")) {
            return 2;
        }
        return 0;
    }

    /**
     * Enabled only when multi-process is supported, switched on for the conference cause
     * and the OS is not below the configured minimum.
     */
    private static boolean shouldRenderLocal(final ConfBizDelegate bizDelegate, 
            final IConfSession.ConfCause confCause, final SessionConfig sessionConfig) {
        // Without multi-process support, no gray key or OS floor is read.
        if (!bizDelegate.isSupportMultiProcess()) {
            return false;
        }
        
        // Each cause has its own gray key, so only the key matching the given cause matters. Any
        // cause other than Call, Incoming or Join leaves renderLocal false.
        boolean renderLocal = false;
        if (confCause == IConfSession.ConfCause.Call 
                && sessionConfig.getProperty(SessionConfig.GrayKey.SUPPORT_MULTI_PROCESS_CALL)) {
            renderLocal = true;
        }
        if (confCause == IConfSession.ConfCause.Incoming 
                && sessionConfig.getProperty(SessionConfig.GrayKey.SUPPORT_MULTI_PROCESS_INCOMING)) {
            renderLocal = true;
        }
        if (confCause == IConfSession.ConfCause.Join 
                && sessionConfig.getProperty(SessionConfig.GrayKey.SUPPORT_MULTI_PROCESS_JOINING)) {
            renderLocal = true;
        }
        
        // The OS floor from OwtClientConfig is applied last. With the default of 0 every device
        // passes; a floor of 29 turns local rendering off on SDK 28.
        if (renderLocal) {
            final OwtClientConfig config = OwtClientConfig.get();
            final int minSdk = IntParser.parseInt(config.getPropertyString(OwtClientConfig.GrayKey.MULTI_PROCESS_MIN_OS), 0);
            if (Build.VERSION.SDK_INT < minSdk) {
                renderLocal = false;
            }
        }
        return renderLocal;
    }

    @Override
    public IConfRpcService createService(final IConfSession session) {
        // Service creation is left entirely to the Mozi RPC factory for this session.
        return MoziConfRpcServiceFactory.create(session);
    }

    @Override
    public void onParticipantJoin(final IConfSession session, final RtcParticipant participant) {

    }

    @Override
    public void onParticipantLeave(final IConfSession session, final RtcParticipant participant) {

    }
}
