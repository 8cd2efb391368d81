/*
 * Sets up noise suppression, but only sessions using the Mcs engine get the model work. At attach,
 * an already-stored model path is sent to the audio processor. Unless the enhance-noise-music gray
 * key is on, the saved continuous and peak suppression flags are also applied at attach. At
 * onReady, if the feature switch is on, it reads a media id from AudioModelConfig inside the
 * access token. It then downloads audio_models.zip into a new timestamped folder unless the stored
 * id matches and the local model file is valid. With the gray key on, onReady applies the setting
 * through applySetting instead of attach.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.FileDownloaderTask;
import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.OwtClientConfig;
import owt.base.api.IAudioProcessCtl;
import owt.conference.api.OwtClient;

import unnamed.NoiseSuppressManager.AudioConfigUpdater;
import unnamed.NoiseSuppressManager.ModelDownloadListener;

public final class NoiseSuppressBehavior extends ConfBehavior {

    /**
     * Non-null only for Mcs sessions; onReady skips the whole download path while it is null.
     */
    private NoiseSuppressManager modelHelper;

    private IConfSession session;

    @Override
    public final void attach(IConfSession confSession) {
        super.attach(confSession);
        this.session = confSession;
        // Sessions on any other engine skip both the model path and the early setting.
        if (confSession.getEngineType() == EngineType.Mcs) {
            // 1. 离线消噪
            modelHelper = new NoiseSuppressManager();

            String modelFilePath = NoiseSuppressManager.getModelFilePath();
            if (!StringUtils2.isEmpty(modelFilePath)) {
                NoiseSuppressManager.logInfo("Model file path:" + modelFilePath);
                JSONObject jsonObject = new JSONObject();
                try {
                    // put can declare a JSONException; it is rethrown unchecked through
                    // sneakyThrow.
                    jsonObject.put("modelPath", modelFilePath);
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
                // With the gray key on, the config update is posted to the main handler. Otherwise
                // it is applied on the current thread through the client chain, stopping silently
                // at any null link.
                if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
                    MainHandler5.post(new AudioConfigUpdater(confSession, jsonObject));
                } else {
                    if (confSession != null) {
                        McsClientInterface mcsClientInterface = confSession.getMcsClient();
                        if (mcsClientInterface != null) {
                            OwtClient conferenceClient = mcsClientInterface.getClient();
                            if (conferenceClient != null) {
                                IAudioProcessCtl audioProcessCtl = conferenceClient.getAudioProcessingCtl();
                                if (audioProcessCtl != null) {
                                    audioProcessCtl.updateClientAudioConfig(jsonObject.toString(), true);
                                }
                            }
                        }
                    }
                }
            } else {
                NoiseSuppressManager.logInfo("Model file path blank.");
            }
            // 2. 提前打开降噪
            if (!session.
                    getSessionConfig().getProperty(SessionConfig.GrayKey.ENHANCE_NOISE_MUSIC_MODE_ENABLE)) {
                Setting setting = SettingManager.INSTANCE.getSetting(confSession, TeleSettingKey.NoiseSuppression);
                // A missing setting, one of the wrong type, or a null load all fall back to a
                // default NoiseSuppressionValue.
                NoiseSuppressionSetting noiseSuppressionSetting = !(setting instanceof NoiseSuppressionSetting) ? null : (NoiseSuppressionSetting) setting;
                NoiseSuppressionValue noiseSuppressionValue = noiseSuppressionSetting == null ? null : noiseSuppressionSetting.load(new NoiseSuppressionValue());
                if (noiseSuppressionValue == null) {
                    noiseSuppressionValue = new NoiseSuppressionValue();
                }
                NoiseSuppressManager.applyAudioProcessing(noiseSuppressionValue.getContinuousEnabled(), noiseSuppressionValue.getPeakEnabled());
            }
        }
    }

    @Override
    public final void onReady() {
        super.onReady();
        // 1. 离线消噪状态
        NoiseSuppressManager manager = modelHelper;
        if (manager != null) {
            IConfSession confSession = this.session;
            if (!ConfFeatureSwitches.isTeleConfNoiseSuppressEnabled()) {
                AppLogger.log("mozi_conf", "[mozi] ConfNoiseSuppressBehavior", "noise suppress not enable");
            } else {
                // If the access info cast yields null, no model is downloaded.
                AccessInfoData accessInfo = ActivityHelper3.safeCast(confSession.getAccessInfo(), AccessInfoData.class);
                if (accessInfo != null) {
                    String token = accessInfo.token;
                    if (TextUtils.isEmpty(token)) {
                        AppLogger.log("mozi_conf", "[mozi] ConfNoiseSuppressBehavior", "config empty");
                    } else {
                        // Nested lookup: token, then AudioModelConfig, then mediaId. An empty
                        // value at any level is logged and stops the download.
                        String audioModelConfig = ExtInfoParser.getValue(token, "AudioModelConfig");
                        if (TextUtils.isEmpty(audioModelConfig)) {
                            AppLogger.log("mozi_conf", "[mozi] ConfNoiseSuppressBehavior", "audioModelConfig empty");
                        } else {
                            String mediaId = ExtInfoParser.getValue(audioModelConfig, "mediaId");
                            if (TextUtils.isEmpty(mediaId)) {
                                AppLogger.log("mozi_conf", "[mozi] ConfNoiseSuppressBehavior", "mediaId empty");
                            } else {
                                // The media id recorded for the model already on disk.
                                String savedMediaId = PreferenceUtils2.getString("pref_key_noise_suppress_model_auth_media_id");
                                boolean isSame = mediaId.equals(savedMediaId);
                                if (isSame) {
                                    NoiseSuppressManager.logInfo("checkLocalModelMediaIdSame: isSame");
                                }
                                // download again unless the same model is already on disk
                                if (!isSame || !NoiseSuppressManager.isModelFileValid(NoiseSuppressManager.getModelFilePath())) {
                                    String url = MediaIdManager.convertToUrl(mediaId);
                                    // Each download gets its own folder named after the current
                                    // millisecond time, so an earlier model folder is not reused.
                                    String downloadDir = manager.getModelDirPath() + String.valueOf(System.currentTimeMillis()) + "/";
                                    if (!NoiseSuppressManager.isModelFileValid(downloadDir)) {
                                        if (StringUtils2.isEmpty(downloadDir)) {
                                            NoiseSuppressManager.logInfo("Model file path blank.");
                                        } else {
                                            File file = new File(downloadDir);
                                            if (!file.exists()) {
                                                try {
                                                    // A failed mkdirs is only logged; the download below
                                                    // is still started.
                                                    if (!file.mkdirs()) {
                                                        NoiseSuppressManager.logInfo("mkdir failed.");
                                                    }
                                                } catch (Exception e) {
                                                    NoiseSuppressManager.logInfo("mkdir failed. message=[" + e.getMessage() + "]");
                                                }
                                            }
                                        }
                                    }
                                    // The latch starts at 3 and is handed to ModelDownloadListener
                                    // together with the id, folder and url.
                                    CountDownLatch latch = new CountDownLatch(3);
                                    FileDownloaderTask.DownloadTaskListener listener = new ModelDownloadListener(manager,
                                            mediaId, latch, downloadDir, url);
                                    NoiseSuppressManager.logInfo("downloadFile.start: countDown=[" + latch.getCount() + "]");
                                    new FileDownloaderTask(listener).start(downloadDir, url, "audio_models.zip", null, null);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs for every engine type, even when modelHelper is null.
        if (session.
                getSessionConfig().getProperty(SessionConfig.GrayKey.ENHANCE_NOISE_MUSIC_MODE_ENABLE)) {
            NoiseSuppressManager.applySetting(session);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
        // unchecked cast is erased, and the original exception object is what propagates.
        throw (T) thrown;
    }

}
