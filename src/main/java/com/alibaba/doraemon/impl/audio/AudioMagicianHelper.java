/*
 * Maps audio URLs to media types by their extension and rewrites the extension when another type
 * is wanted. It also classifies URI schemes and picks a recording source from a switch value.
 */
package com.alibaba.doraemon.impl.audio;

import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.audio.AudioMagicianEx;
import com.alibaba.doraemon.audio.opus.Utils;

public class AudioMagicianHelper {

    /**
     * Returns null for an empty URL or a null type. A matching type returns the URL unchanged;
     * otherwise the name is rebuilt, so b.amr requested as OPUS_OGG becomes b.ogg.
     */
    public static String parseToCustomUrl(String resetUrl, AudioMagicianEx.CustomMediaType type) {
        AudioMagicianEx.CustomMediaType extensionType = parseCustomMediaType(resetUrl);
        if (extensionType == null || type == null) {
            return null;
        }
        if (extensionType == type) {//文件类型相同，不用重新下载
            return resetUrl;
        } else {
            return convertToNormalByDefault(type, resetUrl);
        }
    }

    private static String convertToNormalByDefault(AudioMagicianEx.CustomMediaType type, String resetUrl) {
        String fileName = parseToFileName(resetUrl);
        if (type == AudioMagicianEx.CustomMediaType.OPUS_OGG) {
            return fileName + ".ogg";
        } else {
            return fileName + ".amr";
        }
    }

    /**
     * Cuts at the last dot. With no dot, or a dot at index 0, the result is empty, so the
     * converted name is just the new extension.
     */
    public static String parseToFileName(String resetUrl) {
        if (TextUtils.isEmpty(resetUrl)) {
            return "";
        }
        int dot = resetUrl.lastIndexOf('.');
        if (dot > 0) {
            return resetUrl.substring(0, dot);
        } else {
            return "";
        }
    }

    public static AudioMagicianEx.CustomMediaType parseCustomMediaType(String resetUrl) {
        if (TextUtils.isEmpty(resetUrl)) {
            return null;
        }

        String extension = Utils.getExtention(resetUrl);
        return parseToCustomMediaTypeByDefault(resetUrl, extension);
    }

    /**
     * Only an extension of ogg, in any case, gives OPUS_OGG; every other extension, or none at
     * all, gives COMMON.
     */
    private static AudioMagicianEx.CustomMediaType parseToCustomMediaTypeByDefault(String resetUrl, String extension) {
        if ("ogg".equalsIgnoreCase(extension)) {
            return AudioMagicianEx.CustomMediaType.OPUS_OGG;
        } else {
            return AudioMagicianEx.CustomMediaType.COMMON;
        }
    }

    /**
     * Scheme matching is case-sensitive: a URI with no scheme, or with file or content, counts as
     * local, and any other scheme does not.
     */
    public static boolean isLocalFile(String path) {
        String scheme = Uri.parse(path).getScheme();
        if (TextUtils.isEmpty(scheme) || (scheme.compareTo("file") == 0) || (scheme.compareTo("content") == 0)) {
            return true;
        }
        return false;
    }
    public static boolean isUnSupportResetUrlFileType(String resetUrl) {
        String extension = Utils.getExtention(resetUrl);
        return "file".equals(extension);
    }
    /**
     * Only the three listed sources pass through from the switch; any other value falls back to
     * MIC.
     */
    public static int getAudioSource() {
        int recordingAudioSource = DoraemonSwitch.getRecordingAudioSource();
        if (recordingAudioSource == MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
            return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        } else if (recordingAudioSource == MediaRecorder.AudioSource.CAMCORDER) {
            return MediaRecorder.AudioSource.CAMCORDER;
        } else if (recordingAudioSource == MediaRecorder.AudioSource.VOICE_CALL) {
            return MediaRecorder.AudioSource.VOICE_CALL;
        } else {
            return MediaRecorder.AudioSource.MIC;
        }
    }

}
