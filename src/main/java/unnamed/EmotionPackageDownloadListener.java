/*
 * Download callback bound to a helper, an emotion version and a package url. On failure it reports
 * a failed rate and starts one more download of the same url and version through
 * startDownloadEmotion. That call's own listener only logs failures, so the retry happens once. On
 * success it unzips that version, and a successful unzip refreshes the helper's tables.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class EmotionPackageDownloadListener implements ApiEventListener {

    final DefaultEmotionHelper helper;
    final String emotionVersion;
    final String packageUrl;

    public EmotionPackageDownloadListener(DefaultEmotionHelper helper, String emotionVersion, String packageUrl) {
        this.helper = helper;
        this.emotionVersion = emotionVersion;
        this.packageUrl = packageUrl;
    }

    @Override
    public final void onException(String s, String s1) {
        TrackerManager.getInstance().commitRateFail("im", "emotion_rate", s, s1);
        // Retries with the same url and version. A second failure is handled by
        // startDownloadEmotion's listener, which does not retry.
        helper.startDownloadEmotion(this.packageUrl, this.emotionVersion);
        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ "DefaultEmotionHelper", " startDownloadEmotionZip by packageUrl onException s =", s, ", s1 = ", s1 }));

    }

    @Override
    public final void onProgress(Object o, int i) {

    }

    @Override
    public final void onDataReceived(Object o) {
        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ "DefaultEmotionHelper", " startDownloadEmotionZip by packageUrl success emotionVersion = ", emotionVersion }));
        // Unzips the version given to the constructor, not anything from the callback payload.
        helper.unzipEmotionFile(this.emotionVersion);
    }
}
