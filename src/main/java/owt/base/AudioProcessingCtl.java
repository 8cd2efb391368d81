/*
 * Applies audio-processing switches by queuing each change on one static OwtTaskExecutor shared by
 * every instance of this class. Each enable method captures its arguments in a Runnable that logs
 * the new value and then calls the matching PCFactoryProxy method. The sync flag is passed to the
 * executor together with a task name. updateClientAudioConfig instead hands the config string to a
 * new McsConfig, and postRunnable lets other code place its own tasks on the same executor.
 */
package owt.base;

import org.webrtc.mozi.McsConfig;

import owt.base.api.IAudioProcessCtl;
import owt.base.log.OwtLog;

public class AudioProcessingCtl implements IAudioProcessCtl {

    private static final String TAG = "AudioProcessingCtl";
    /**
     * Static, so all instances and postRunnable callers submit to the same executor rather than
     * one per object.
     */
    private static final OwtTaskExecutor sTaskExecutor = new OwtTaskExecutor();

    /**
     * Logs only the enable flag; mcuIp is passed to the proxy but not logged.
     */
    @Override
    public void enableLighting(final boolean enable, final String mcuIp, boolean sync) {
        // The first argument is a task label; each method uses its own fixed label.
        sTaskExecutor.execute("Lighting", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableLighting: " + enable);
                PCFactoryProxy.instance().enableLighting(enable, mcuIp);
            }
        }, sync);
    }

    @Override
    public void enableNoiseSuppression(final boolean enable, boolean sync) {
        sTaskExecutor.execute("NoiseSuppression", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableNoiseSuppression: " + enable);
                PCFactoryProxy.instance().enableNoiseSuppression(enable);
            }
        }, sync);
    }

    @Override
    public void enableAutoGainControl(final boolean enable, boolean sync) {
        sTaskExecutor.execute("AutoGainControl", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableAutoGainControl: " + enable);
                PCFactoryProxy.instance().enableAutoGainControl(enable);
            }
        }, sync);
    }

    @Override
    public void enableEchoCancellation(final boolean enable, boolean sync) {
        sTaskExecutor.execute("EchoCancellation", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableEchoCancellation: " + enable);
                PCFactoryProxy.instance().enableEchoCancellation(enable);
            }
        }, sync);
    }

    @Override
    public void enableHowlingDetection(final boolean enable, boolean sync) {
        sTaskExecutor.execute("HowlingDetection", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableHowlingDetection: " + enable);
                PCFactoryProxy.instance().enableHowlingDetection(enable);
            }
        }, sync);
    }

    @Override
    public void enableEhanceNoiseSuppression(final boolean enable, boolean sync) {
        sTaskExecutor.execute("EhanceNoiseSuppression", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableEhanceNoiseSuppression: " + enable);
                PCFactoryProxy.instance().enableEhanceNoiseSuppression(enable);
            }
        }, sync);
    }

    @Override
    public void enableMusicMode(final boolean enable, boolean sync) {
        sTaskExecutor.execute("MusicMode", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableMusicMode: " + enable);
                PCFactoryProxy.instance().enableMusicMode(enable);
            }
        }, sync);
    }

    @Override
    public void enableVadReport(final boolean enable, boolean sync) {
        sTaskExecutor.execute("VadReport", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableVadReport: " + enable);
                PCFactoryProxy.instance().enableVadReport(enable);
            }
        }, sync);
    }

    @Override
    public void enableRenderIntelligibility(final boolean enable, boolean sync) {
        sTaskExecutor.execute("RenderIntelligibility", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableRenderIntelligibility: " + enable);
                PCFactoryProxy.instance().enableRenderIntelligibility(enable);
            }
        }, sync);
    }

    /**
     * Builds a fresh McsConfig for every update and keeps no reference to it; unlike the toggles,
     * nothing is logged.
     */
    @Override
    public void updateClientAudioConfig(final String clientAudioConfig, boolean sync) {
        sTaskExecutor.execute("updateClientAudioConfig", new Runnable() {
            @Override
            public void run() {
                McsConfig mcsConfig = new McsConfig();
                mcsConfig.updateClientAudioConfig(clientAudioConfig);
            }
        }, sync);
    }

    /**
     * Gives other classes access to the shared static executor under an action name of their
     * choosing, with sync passed through as the toggles do.
     */
    public static void postRunnable(String action, Runnable runnable, boolean sync) {
        sTaskExecutor.execute(action, runnable, sync);
    }
}
