/*
 * Builds a conference's service set and drives its lifecycle. The constructor registers each
 * service under an interface class, some only when a session or engine switch is on, through
 * ServiceStore, which may drop a service whose engine scope does not match. The store's
 * LinkedHashMap keeps insertion order, so start and destroy visit services in registration order.
 * start binds the session and calls onStart on all services, then onStop on all of them.
 * addService replays those calls for services added later, and destroy ends the set and blocks
 * further additions.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.beauty.BeautyFilterConfigService;
import com.alibaba.android.mozisdk.conf.cloudrecord.CloudRecordService;
import com.alibaba.android.mozisdk.conf.deviceevaluator.DeviceEvaluatorService;
import com.alibaba.android.mozisdk.conf.language.LanguageService;
import com.alibaba.android.mozisdk.conf.live.ConfLiveService;
import com.alibaba.android.mozisdk.conf.service.AudioEffectService;
import com.alibaba.android.mozisdk.conf.service.CaptureService;
import com.alibaba.android.mozisdk.conf.service.ConfBusinessService;
import com.alibaba.android.mozisdk.conf.service.ConfLockService;
import com.alibaba.android.mozisdk.conf.service.ControlService;
import com.alibaba.android.mozisdk.conf.service.DumpAudioService;
import com.alibaba.android.mozisdk.conf.service.MemberSearchService;
import com.alibaba.android.mozisdk.conf.service.MessageService;
import com.alibaba.android.mozisdk.conf.service.PermissionService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.RenderService;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.ShareService;
import com.alibaba.android.mozisdk.conf.service.SpeakDetectService;
import com.alibaba.android.mozisdk.conf.service.StatService;
import com.alibaba.android.mozisdk.conf.service.SubscribeService;
import com.alibaba.android.mozisdk.conf.service.VoiceActiveDetectService;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.StringUtils;

import java.util.LinkedHashMap;

public final class ServiceHub {
    /**
     * These run in order: INIT during construction, STARTED during the first pass of start,
     * RUNNING after it, and STOPPED after destroy. addService reads them to decide which lifecycle
     * calls a late service still needs.
     */
    private final int STATE_INIT = 0;
    private final int STATE_STARTED = 1;
    private final int STATE_RUNNING = 2;
    private final int STATE_STOPPED = 3;

    private int state = STATE_INIT;

    private final ServiceStore services;

    /**
     * Registration order here becomes the start and destroy order. While the constructor runs,
     * state is still INIT, so addService only stores each service and calls no lifecycle method.
     */
    public ServiceHub(Context context, ConfSessionImpl session, PublishStats publishStats, RtcClient coreClient) {
        this.services = new ServiceStore(session);

        // 0. stream enablers
        addService(PublishService.class, new PublishServiceImpl(session, publishStats, coreClient));
        addService(CaptureService.class, new CaptureServiceImpl(session, coreClient));
        addService(SubscribeService.class, new SubscribeServiceImpl(session, coreClient));

        // 1. business service
        addService(ConfBusinessService.class, new ConfBusinessServiceImpl(session));
        addService(ConfLockService.class, new ConfLockServiceImpl(session));
        // render service
        addService(RenderService.class, new RenderServiceImpl(session, coreClient.toClient(McsClientInterface.class)));
        // screen cast service
        addService(ScreencastService.class, new ScreencastServiceImpl(context, session));
        // dump audio service
        addService(DumpAudioService.class, new DumpAudioServiceImpl(context, session));
        addService(PstnStateService.class, new PstnStateService(context, session));
        addService(ConfSignalService.class, new ConfSignalService(session));
        // share service
        addService(ShareService.class, new ShareServiceImpl(session));
        // control service
        addService(ControlService.class, new ControlServiceImpl(session));
        addService(ConfAuxiliaryService.class, new ConfAuxiliaryService(session));
        addService(ConfMediaService.class, new ConfMediaService(session));
        // conf message service
        addService(MessageService.class, new MessageServiceImpl(session));
        // conf language service
        addService(LanguageService.class, new LanguageServiceImpl(session));
        // network quality service
        addService(NetworkQualityService.class, new NetworkQualityService(session));
        // subtitle service
        addService(SubtitleService.class, new SubtitleServiceImpl(session));
        // live service
        if (BeautifyUtils.isLiveEnabled()) {
            addService(ConfLiveService.class, new ConfLiveServiceImpl(session));
        }
        // virtual background service
        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.IS_VIRTUAL_BACKGROUND_ENABLED)) {
            // The in-process implementation is used when there is no media client or its client is
            // not multi-process; only a multi-process client gets VirtualBgEffectService. Both use
            // the same key, so at most one is registered.
            if (session.getMcsClient() == null || !session.getMcsClient().getClient().isMultiProcess()) {
                addService(VirtualBackgroundService.class, new MoziVirtualBgService(session, context));
            } else {
                addService(VirtualBackgroundService.class, new VirtualBgEffectService(session, context));
            }
        }

        // external user service
        if (ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.EXTERNAL_USER_ENABLED)) {
            addService(ExternalUserService.class, new ExternalUserService(session, coreClient.toClient(McsClientInterface.class)));
        }
        // speak detect service
        addService(SpeakDetectService.class, new SpeakDetectServiceImpl(session));
        // permission service
        addService(PermissionService.class, new PermissionServiceImpl(session));
        // voice active detect service
        if (ConfigMapper.isVoiceActiveDetectEnabled(session.getSessionConfig())) {
            // When the switch is on but toClient yields no McsClientInterface, the service is
            // simply not registered.
            McsClientInterface client = coreClient.toClient(McsClientInterface.class);
            if (client != null) {
                addService(VoiceActiveDetectService.class, new VoiceActiveDetectServiceImpl(session, client));
            }
        }

        // cloud record
        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.IS_FLASH_MINUTES_AND_CLOUD_RECORD_ENABLED)
                || session.getSessionConfig().getProperty(SessionConfig.GrayKey.IS_FLASH_MINUTES_AND_CLOUD_RECORD_OLD_ENABLED)) {
            addService(CloudRecordService.class, new CloudRecordServiceImpl(session));
        }

        // stat service
        addService(StatService.class, new StatServiceImpl(session));

        // 设备性能信息查询
        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_PERFORMANCE_EVALUATOR)) {
            addService(DeviceEvaluatorService.class, new DeviceEvaluatorServiceImpl(session));
        }

        // 音效优化
        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.ENHANCE_NOISE_MUSIC_MODE_ENABLE)) {
            addService(AudioEffectService.class, new AudioEffectServiceImpl(session));
        }

        //美颜滤镜配置信息获取
        if (BeautifyUtils.isBeautyFilterEnabled(session) && (coreClient.toClient(McsClientInterface.class) != null)) {
            BeautyFilterConfigService service = new BeautyFilterConfigImpl(context, coreClient.toClient(McsClientInterface.class));
            if (ConfHelper.usePresetBeautyConfig(session)) {
                service.setUsePresetConfig(true);
            }
            // The service is held as its interface type, so it is cast to BaseService to fit the
            // store.
            addService(BeautyFilterConfigService.class, (BaseService) service);
        }

        // 开启会中搜索相关功能
        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_MEMBER_SEARCH_FEATURE)) {
            addService(MemberSearchService.class, new MemberSearchServiceImpl(session));
        }
    }

    /**
     * Stores a service and brings it to the hub's current phase. In STARTED it gets onStart, and
     * in RUNNING it gets onStart then onStop, matching the two passes of start. In INIT it waits
     * for start.
     */
    public final void addService(Class serviceClass, BaseService service) {
        if (state == STATE_STOPPED) {
            // already destroyed
            return;
        }

        services.putService(serviceClass, service);
        // putService may ignore the service for being null or having the wrong engine scope.
        // Comparing by identity also covers a key that already holds an earlier service: on an
        // engine mismatch, get returns the older object, which is != service, so the rejected one
        // receives no lifecycle calls.
        if (service == null || services.services.get(serviceClass) != service) {
            // dropped by the store
            return;
        }


        // if we are running, let the service immediately be active too.
        if (state == STATE_STARTED) {
            service.onStart();
        } else if (state == STATE_RUNNING) {
            service.onStart();
            service.onStop();
        }
    }

    /**
     * Lookup uses the exact key class given at registration and returns null when the service was
     * never added or was dropped. The cast to T is unchecked, so a wrong T fails with
     * ClassCastException at the caller's assignment.
     */
    public final <T> T getService(Class serviceClass) {
        return (T) services.services.get(serviceClass);
    }

    /**
     * The two loops ensure every service has received onStart before any receives onStop. This is
     * also the only place where each stored service's session field is assigned.
     */
    public final void start(IConfSession session) {
        // before running, bind the session and let every service become active.
        state = STATE_STARTED;
        for (BaseService service : services.services.values()) {
            if (service != null) {
                service.session = session;
                service.onStart();
            }
        }

        // once all services are active, move each of them into the running phase.
        state = STATE_RUNNING;
        for (BaseService service : services.services.values()) {
            if (service != null) {
                service.onStop();
            }
        }
    }

    // destroys all services; services added afterwards are ignored.
    public final void destroy() {
        // State is set first, so addService refuses new services even when called from inside an
        // onDestroy callback.
        state = STATE_STOPPED;
        for (BaseService service : services.services.values()) {
            if (service != null) {
                service.onDestroy();
            }
        }
    }


    /**
     * Maps an interface class to its service after filtering by engine scope; ServiceHub reads the
     * services field directly for lookups and iteration.
     */
    static final class ServiceStore {
        final LinkedHashMap<Class, BaseService> services;

        private final IConfSession session;

        public ServiceStore(IConfSession session) {
            this.services = new LinkedHashMap<Class, BaseService>();
            this.session = session;
        }

        /**
         * Null services are ignored. The engine-scope check runs only when
         * INSULATE_SERVICE_BY_ENGINE is on; otherwise every non-null service is stored.
         */
        final void putService(Class serviceClazz, BaseService service) {
            if (service == null) {
                return;
            }
            if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.INSULATE_SERVICE_BY_ENGINE)) {
                final ServiceEngineRestrict restrict = service.getClass().getAnnotation(ServiceEngineRestrict.class);
                // A service class without the annotation throws in any non-release running mode,
                // but in release mode it falls through and is stored unchecked.
                if (restrict == null) {
                    if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                        throw new IllegalStateException(StringUtils.getAppendString("service: ", serviceClazz.getName(), " must specify a engine scope"));
                    }
                } else if (!restrict.value().isMatch(session.getEngineType())) {
                    DDLog.d("MoziServices", StringUtils.getAppendString("service: ", serviceClazz.getName(), " not support engine: ", session.getEngineType().name()));
                    return;
                }
            }
            // put replaces any earlier service under the same key. LinkedHashMap keeps the key's
            // original position, so the replacement is started and destroyed where the first one
            // was registered.
            services.put(serviceClazz, service);
        }
    }
}
