/*
 * Applies noise-suppression and music-mode settings to ConfEngine's current session, and downloads
 * and unpacks a noise model archive. applySetting loads the stored music-mode value and hands it
 * to applyMusicMode. applyMusicMode closes music mode early when CPU optimization is on and the
 * mic is closed. The model path and model id live in preferences. ModelDownloadListener retries
 * failed downloads while its latch count is above zero; on success it checks and unzips the
 * archive, prunes the model directory and then records the new path and id.
 */
package unnamed

import com.alibaba.android.dingtalkbase.tools.FileDownloaderTask
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.AudioEffectService
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.EnhanceNoiseType
import com.alibaba.doraemon.utils.ZipUtil
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipFile

class NoiseSuppressManager {

    companion object {
        /**
         * The first key holds the unpacked model path read by getModelFilePath; the second holds
         * the id stored together with that path.
         */
        private const val PREF_KEY_MODEL_FILE_PATH = "pref_key_noise_suppress_model_file_path"
        private const val PREF_KEY_MODEL_ID = "pref_key_noise_suppress_model_auth_media_id"

        @JvmStatic
        fun logInfo(text: String) {
            AppLogger.log("tele_conf", "TeleConfLabNoiseSuppress", text)
        }

        @JvmStatic
        fun applySetting(iConfSession: IConfSession) {
            // 环境音乐模式
            var enhanceNoiseMusicModeValue = NoiseSettingsValue()
            // Falls back to a default NoiseSettingsValue when the setting is absent or not an
            // EnhanceNoiseSetting.
            enhanceNoiseMusicModeValue =
                (SettingManager.getSetting(iConfSession, TeleSettingKey.EnhanceNoiseMusicMode) as? EnhanceNoiseSetting)?.load(enhanceNoiseMusicModeValue)
                    ?: enhanceNoiseMusicModeValue
            applyMusicMode(enhanceNoiseMusicModeValue)
        }

        @JvmStatic
        fun applyMusicMode(enhanceNoiseMusicModeValue: NoiseSettingsValue) {
            val session = ConfEngine.getInstance().currentSession
            if (session != null) {
                val sessionConfig = session.sessionConfig
                var isCpuOptimize = false
                if (sessionConfig != null) {
                    isCpuOptimize =
                        sessionConfig.getProperty(SessionConfig.GrayKey.IS_ENHANCE_NOISE_MUSIC_MODE_OPTIMIZE_CPU)
                }
                // currentSession is fetched again here. With CPU optimization on and the mic
                // closed, music mode is closed with CLOSE whatever value was passed in. A null mic
                // state does not equal false, so it falls through.
                if (isCpuOptimize && ConfEngine.getInstance().currentSession?.isMicOpen() == false) {
                    ConfEngine.getInstance().currentSession?.getAPI(AudioEffectService::class.java)?.closeMusicMode(EnhanceNoiseType.CLOSE.value)
                    return
                }
            }
            if (enhanceNoiseMusicModeValue.musicEnabled) {
                ConfEngine.getInstance()?.currentSession?.getAPI(AudioEffectService::class.java)?.openMusicMode()
            } else {
                ConfEngine.getInstance()?.currentSession?.getAPI(AudioEffectService::class.java)?.closeMusicMode(enhanceNoiseMusicModeValue.noiseType.value)
            }
        }

        @JvmStatic
        fun applyAudioProcessing(suppressEnabled: Boolean, musicModeEnabled: Boolean) {
            // Each call is skipped silently if any link from the engine to audioProcessingCtl is
            // null; both pass true as the second argument.
            ConfEngine.getInstance()?.currentSession?.mcsClient?.client?.audioProcessingCtl?.enableEhanceNoiseSuppression(suppressEnabled, true)
            ConfEngine.getInstance()?.currentSession?.mcsClient?.client?.audioProcessingCtl?.enableMusicMode(musicModeEnabled, true)
        }

        @JvmStatic
        fun getModelFilePath(): String {
            return PreferenceUtils2.getString(PREF_KEY_MODEL_FILE_PATH, "")
        }

        @JvmStatic
        fun isModelFileValid(filePath: String?): Boolean {
            // Only existence is checked, so a directory passes too; cleanOldModelFiles relies on
            // this for modelDirPath.
            if (StringUtils2.isBlank(filePath)) {
                logInfo("Model file path blank.")
                return false
            }
            val modelFile = File(filePath!!)
            if (!modelFile.exists()) {
                logInfo("Model file not exist.")
                return false
            }
            logInfo("Model file exist.")
            return true
        }
    }

    /**
     * Directory under the app's files dir whose children cleanOldModelFiles prunes.
     */
    val modelDirPath: String? = ResourceUtils4.getContext().filesDir.absolutePath + "/voip/"

    private val retryCount = 3

    /**
     * When run, passes the JSON config as a string to the session's audio processing control with
     * false; a null session makes it do nothing.
     */
    class AudioConfigUpdater(private val mIConfSession: IConfSession?, private val config: JSONObject) : Runnable {
        override fun run() {
            if (mIConfSession != null) {
                mIConfSession.mcsClient?.client?.audioProcessingCtl?.updateClientAudioConfig(config.toString(), false)
            }
        }
    }

    /**
     * Callbacks for the model archive download; the latch count serves as the retry budget shared
     * by every restart that reuses this listener.
     */
    class ModelDownloadListener internal constructor(private val noiseSuppressManager: NoiseSuppressManager,
                                                     private val modelId: String,
                                                     private val mDownloadLatch: CountDownLatch,
                                                     private val downloadPath: String,
                                                     private val modelUrl: String) : FileDownloaderTask.DownloadTaskListener {

        override fun onTaskStart() {
            logInfo("downloadFile.onTaskStart")
        }

        override fun onDownloadCancel() {
        }

        override fun onDownloadBegin(totalLength: Long, fileType: String) {
        }

        override fun onDownloading(downloaded: Int, totalLength: Long) {
        }

        override fun onDownloadError(error: FileDownloaderTask.DownloaderError) {
            logInfo("downloadFile.onException: code=[" + error.errorCode + "], " + "assistCode=[" + error.assistantErrorCode + "]")
            // Retries on the main handler. Each error takes one latch count and restarts the
            // download with this same listener, so a latch created with count 3 allows three more
            // attempts before errors are only logged.
            MainHandler4.getHandler().post {
                if (mDownloadLatch.count > 0) {
                    mDownloadLatch.countDown()
                    logInfo("downloadFile.start: countDown=[" + mDownloadLatch.count + "]")
                    FileDownloaderTask(this@ModelDownloadListener).start(downloadPath, modelUrl,
                            "audio_models.zip", null, null)
                }
            }
        }

        override fun onDownloadFinished(fileDir: String, fileName: String) {
            // fileDir is joined without a separator, e.g. "/d/voip/" gives "/d/voip/audio_models",
            // so it must end with one.
            val modelFilePath = fileDir + "audio_models"
            try {
                // Entries are checked before unzipping, so an entry resolving outside fileDir
                // throws before anything is extracted; any exception leaves the stored path and id
                // unchanged.
                checkZipEntries(fileDir + fileName, fileDir)
                ZipUtil.unzip(fileDir + fileName, fileDir)
                // Pruning runs before the new path is stored, so children matching either the
                // previous stored path or fileDir are kept.
                cleanOldModelFiles(fileDir)

                PreferenceUtils2.putString(PREF_KEY_MODEL_FILE_PATH, modelFilePath)
                PreferenceUtils2.putString(PREF_KEY_MODEL_ID, modelId)
                logInfo("downloadFile.onDownloadFinished.unzip: unzip success")

            } catch (e: Exception) {
                logInfo("downloadFile.onDownloadFinished.unzip: unzip failed. message=[" +
                        e.message + "]")
            }

        }

        private fun checkZipEntries(zipPath: String, destDir: String) {
            val base = File(destDir).canonicalFile
            ZipFile(zipPath).use { zip ->
                val entries = zip.entries()
                while (entries.hasMoreElements()) {
                    val name = entries.nextElement().name
                    val target = File(base, name).canonicalFile
                    // A name like "../x" resolves outside base and fails the test; the trailing
                    // separator stops a sibling such as "voipX" from passing as "voip".
                    if (target != base && !target.path.startsWith(base.path + File.separator)) {
                        throw IOException("Zip entry outside target folder: $name")
                    }
                }
            }
        }

        private fun cleanOldModelFiles(keepFilePath: String) {

            // Returns without pruning when the model directory does not exist.
            if (!isModelFileValid(noiseSuppressManager.modelDirPath)) {
                return
            }
            val modelDir = File(noiseSuppressManager.modelDirPath!!)
            val modelFilePath = getModelFilePath()

            // 清理其它的模型
            modelDir.listFiles()?.forEach {
                val path = it.path
                logInfo("modelFilePath:$modelFilePath;keepFilePath:$keepFilePath;fileDir:$path")
                // A child is kept when the stored model path or keepFilePath starts with its path;
                // e.g. child "/d/voip/audio_models" is kept for model path "/d/voip/audio_models".
                if (!isPathContained(modelFilePath, path) && !isPathContained(keepFilePath, path)) {
                    FileUtils3.deleteFile(it.path)
                    logInfo("delete dir:" + it.path)
                }
            }

        }

        companion object {
            private fun isPathContained(pathJsc: String?, fileDir: String): Boolean {
                // Plain case-sensitive string prefix test; a null path matches nothing.
                return pathJsc != null && pathJsc.startsWith(fileDir, false)
            }
        }

    }
}
