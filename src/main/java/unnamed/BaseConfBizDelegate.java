/*
 * Default conference policy that answers the engine's yes/no questions about camera, mic,
 * publishing, subscribing and the process model; subclasses override single answers for their
 * business type. Several answers need the engine type to be Mcs and then check an engine-wide gray
 * flag from the engine singleton, falling back to a per-session gray flag from the stored session
 * config. The OWT client config gates multi-process support. The optional bizType string is used
 * only for type matching and for the multi-process allow list.
 */
package unnamed;

import android.support.v4.util.ObjectsCompat;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.biz.ConfBizDelegate;
import com.alibaba.android.mozisdk.mozi.client.AudioSwitchStrategy;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;

import owt.base.OwtClientConfig;

public class BaseConfBizDelegate implements ConfBizDelegate {

    protected EngineType engineType;
    protected SessionConfig sessionConfig;
    /**
     * Null when built through the two-argument constructor; checkBizType then matches only a null
     * type.
     */
    private final String bizType;

    public BaseConfBizDelegate(EngineType engineType, SessionConfig sessionConfig) {
        this(engineType, sessionConfig, null);
    }

    public BaseConfBizDelegate(EngineType engineType, SessionConfig sessionConfig, String bizType) {
        this.engineType = engineType;
        this.sessionConfig = sessionConfig;
        this.bizType = bizType;
    }

    @Override public boolean isMicDefaultOpen() {
        return true;
    }

    @Override public boolean isCameraDefaultOpen() {
        return true;
    }

    @Override public boolean isCameraEnabled() {
        return true;
    }

    @Override public boolean isPreAudioPlay(boolean isCloudCallInitApi) {
        return false;
    }

    @Override
    public boolean isPublishMediaParallel() {
        return false;
    }

    @Override
    public boolean isRepublishEnabled() {
        return false;
    }

    @Override
    public ForwardMode getAudioForward() {
        return ForwardMode.MCU;
    }

    @Override
    public boolean isNeedMediaReadyBeforeRunning() {
        if (engineType != EngineType.Mcs) {
            return false;
        }
        // The engine-wide flag takes precedence over the session flag, and a null session config
        // gives false.
        if (ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.CONF_NEED_MEDIA_READY_BEFORE_RUNNING)) {
            return true;
        }
        if (sessionConfig != null) {
            return sessionConfig.getProperty(SessionConfig.GrayKey.OPT_CONF_FLOW_WITHOUT_PRE_PUBLISH);
        }
        return false;
    }

    @Override
    public boolean isPreSubscribe() {
        return engineType == EngineType.Mcs && ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.CONF_NEED_MEDIA_READY_BEFORE_RUNNING);
    }

    @Override
    public boolean isPrePublish() {
        return engineType == EngineType.Mcs && ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.CONF_NEED_MEDIA_READY_BEFORE_RUNNING);
    }

    @Override
    public boolean isJoinAppAfterStreamReady() {
        if (engineType != EngineType.Mcs) {
            return false;
        }
        if (ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.CONF_NEED_MEDIA_READY_BEFORE_RUNNING)) {
            // Both calls re-check the same Mcs engine and engine flag already known to hold, so
            // this yields true in this class; a subclass that overrides isPreSubscribe or
            // isPrePublish changes the result.
            return isPreSubscribe() && isPrePublish();
        }
        if (sessionConfig != null) {
            return sessionConfig.getProperty(SessionConfig.GrayKey.OPT_CONF_FLOW_WITHOUT_PRE_PUBLISH);
        }
        return false;
    }

    @Override
    public AudioSwitchStrategy getAudioSwitchStrategy() {
        return AudioSwitchStrategy.SwitchWithRecCallback;
    }

    @Override public boolean checkBizType(String bizType) {
        // "video_conf" matches any delegate that was given a bizType, so a delegate made with
        // "live" matches both "live" and "video_conf"; other types need an exact match, with null
        // matching null.
        if ("video_conf".equals(bizType)) {
            return this.bizType != null;
        }
        return ObjectsCompat.equals(this.bizType, bizType);
    }

    @Override
    public boolean isJoinMcsWhenIncomingConf() {
        return true;
    }

    @Override
    public boolean isForceCloseConfWhenTerminate() {
        return false;
    }

    @Override
    public boolean isSwitchToRunningOnReceiveCsrc(boolean isFirstInitStreamApi) {
        return false;
    }

    @Override
    public boolean isSupportMultiProcess() {
        if (!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            return false;
        } else {
            // The session value is a comma-separated list of biz types allowed to run
            // multi-process, and a missing or empty list allows all of them. For example, with
            // "a,b" the result is true only if StringUtils3.isBizTypeMatch accepts "a" or "b"
            // against this delegate's bizType.
            String multiProcessBizTypes = sessionConfig == null ? null : sessionConfig.getPropertyString(SessionConfig.GrayKey.SUPPORT_MULTI_PROCESS_BIZ);
            if (StringUtils3.isEmpty(multiProcessBizTypes)) {
                return true;
            } else {
                String[] multiProcessBizTypeList = multiProcessBizTypes.split(",");
                if (multiProcessBizTypeList == null) {
                    return true;
                } else {
                    for (String multiProcessBizType : multiProcessBizTypeList) {
                        if (StringUtils3.isBizTypeMatch(multiProcessBizType, bizType)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isAudioVolumeMonitorEnabled() {
        return false;
    }
}
