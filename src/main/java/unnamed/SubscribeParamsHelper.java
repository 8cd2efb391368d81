/*
 * Converts a SubscribeOption into SubscriptionParams for a remote stream, then into
 * SubscriptionOptions for the OWT client. buildSubscriptionParams uses the client config's
 * preference named by option.preferenceKey when one exists: it caps the resolution and snaps frame
 * rate, key-frame interval and bit rate to the closest values the stream offers. Otherwise, and
 * whenever video is wanted but no preference or video config is found, it falls back to
 * buildBasicParams, which only picks a resolution by level. Audio is enabled only when requested
 * and the stream reports an audio source.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.utils.AlgorithmUtils;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import owt.base.AudioCodecParameters;
import owt.base.MediaCodecs;
import owt.base.VideoCodecParameters;
import owt.conference.api.IRemoteStream;
import owt.conference.api.SubscriptionParams;

public final class SubscribeParamsHelper {

    public static SubscriptionOptions toVideoAudioParams(SubscriptionParams subPara) {
        if (subPara == null) {
            return null;
        }

        // Video codecs are built only for video-enabled params and offer H264 alone.
        SubscriptionOptions.VideoCodecs videoCodecs = null;
        if (subPara.videoEnabled) {
            SubscriptionOptions.VideoCodecs.VideoCodecsBuilder videoBuilder = new SubscriptionOptions.VideoCodecs.VideoCodecsBuilder()
                    .setResolution(subPara.videoWidth, subPara.videoHeight);
            videoBuilder.minFps = subPara.keyFrameInterval;
            videoBuilder.maxFps = subPara.frameRate;
            videoBuilder.scale = subPara.bitRate;

            SubscriptionOptions.VideoCodecs.VideoCodecsBuilder codecBuilder = videoBuilder
                    .addCodec(new VideoCodecParameters(MediaCodecs.VideoCodec.H264));
            videoCodecs = codecBuilder.build();
        }

        SubscriptionOptions.AudioCodecs audioCodecs = null;
        if (subPara.audioEnabled) {
            audioCodecs = new SubscriptionOptions.AudioCodecs.AudioCodecsBuilder()
                    .addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.OPUS))
                    .addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.PCMU)).build();
        }

        // With neither audio nor video enabled there is nothing to subscribe, and the null result
        // makes OwtStreamSubscriber fail with its subscribe option is empty error.
        if (videoCodecs == null && audioCodecs == null) {
            return null;
        }

        SubscriptionOptions.Builder builder = SubscriptionOptions.newBuilder(subPara.audioEnabled, subPara.videoEnabled);
        builder.audio = audioCodecs;
        builder.video = videoCodecs;
        return builder.build();
    }


    public static SubscriptionParams buildSubscriptionParams(IRemoteStream stream, SubscribeOption option, ClientConfigPart selector) {
        if (stream == null || option == null) {
            return null;
        }

        // resolution
        if (option.preferenceKey == null) {
            // Without a preference key, the basic path sets delay, extra, audio and a level-based
            // resolution.
            return buildBasicParams(stream, option);
        }

        ResolutionPreference pref = null;
        SubscriptionParams params = new SubscriptionParams();

        params.extra = option.extra;
        params.delay = option.delay;

        applyAudioFlag(stream, option, params);

        if (selector != null) {
            pref = selector.getPreference(option.preferenceKey);
        }

        if (option.video) {
            // This fallback discards the params built so far and rebuilds them from the option
            // alone.
            if (pref == null || stream.getVideoSubscriptionConfig() == null) {
                return buildBasicParams(stream, option);
            }
            params.videoEnabled = true;

            // The preference's resolution acts as an upper bound on the size picked for its level.
            Resolution r = pickResolution(stream, pref.level, pref.resolution);
            if (r != null) {
                params.videoWidth = r.width;
                params.videoHeight = r.height;
            }

            // Each of the three values is replaced by the closest entry in the matching list of
            // the stream's video subscription config, then converted with IntParser.
            params.frameRate = IntParser.fromInteger(AlgorithmUtils.findClosest(stream.getVideoSubscriptionConfig().c, Integer.valueOf(pref.frameRate)));

            params.keyFrameInterval = IntParser.fromInteger(AlgorithmUtils.findClosest(stream.getVideoSubscriptionConfig().e, Integer.valueOf(pref.keyFrameInterval)));

            params.bitRate = IntParser.fromDouble(AlgorithmUtils.findClosest(stream.getVideoSubscriptionConfig().d, Double.valueOf(pref.bitRate)));
        }

        // When option.video is false, videoEnabled and the video fields keep whatever the
        // SubscriptionParams constructor gave them.
        return params;
    }

    private static SubscriptionParams buildBasicParams(IRemoteStream stream, SubscribeOption option) {
        if (stream == null || option == null) {
            return null;
        }

        SubscriptionParams params = new SubscriptionParams();
        params.extra = option.extra;
        params.delay = option.delay;

        applyAudioFlag(stream, option, params);

        if (option.video) {
            params.videoEnabled = true;

            Resolution standard = pickResolution(stream, option.resolutionLevel, null);
            if (standard != null) {
                params.videoWidth = standard.width;
                params.videoHeight = standard.height;
            }
        }
        return params;
    }

    private static void applyAudioFlag(IRemoteStream stream, SubscribeOption option, SubscriptionParams params) {
        if (stream == null || option == null) {
            return;
        }

        if (option.audio) {
            // Requesting audio from a stream with no audio source info quietly downgrades to no
            // audio instead of failing.
            if (stream.getStreamSourceInfo() == null || stream.getStreamSourceInfo().audioSourceInfo == null) {
                params.audioEnabled = false;
                DDLog.e("MoziSubscribeHelper", "target stream has no audio, subscribe option audio will be set as false");
            } else {
                params.audioEnabled = true;
            }
        } else {
            params.audioEnabled = false;
        }
    }

    private static Resolution pickResolution(IRemoteStream stream, SubscribeOption.ResolutionLevel resolutionLevel, Resolution targetResolution) {
        if (stream == null) {
            return null;
        }

        List<Resolution> resolutions = getResolutions(stream);
        if (resolutions.isEmpty()) {
            return null;
        }

        // Example with three sorted resolutions: Low picks index 0, Middle picks 3 / 2 = 1, and
        // High or any other level, including null, picks index 2.
        int resultIndex;
        if (resolutionLevel == SubscribeOption.ResolutionLevel.Low) {
            resultIndex = 0;
        } else if (resolutionLevel == SubscribeOption.ResolutionLevel.Middle) {
            resultIndex = resolutions.size() / 2;
        } else {
            resultIndex = resolutions.size() - 1;
        }

        if (targetResolution == null) {
            return resolutions.get(resultIndex);
        }

        // 挑选的分辨率不大于目标分辨率则直接返回，否则向下查找不大于目标的分辨率，找不到则取最低分辨率
        Resolution selected = resolutions.get(resultIndex);
        if (Resolution.compare(selected, targetResolution) <= 0) {
            return selected;
        }

        // Walks down from the level's index to the first size that does not exceed the target.
        // Example: for sorted [A, B, C], High picks C; if only A fits, B is checked and then A
        // ends the loop. If none fits, the loop ends at index 0 and the lowest entry is returned
        // anyway.
        for (int i = resultIndex - 1; i >= 0; i--) {
            selected = resolutions.get(i);
            if (Resolution.compare(selected, targetResolution) <= 0) {
                break;
            }
        }

        return selected;
    }

    public static List<Resolution> getResolutions(IRemoteStream stream) {
        // supported
        List<Resolution> resolutions = new LinkedList<>();
        // An empty list is returned when the stream has no video subscription config, and
        // pickResolution then yields null.
        if (stream != null && stream.getVideoSubscriptionConfig() != null) {
            if (stream.getVideoSubscriptionConfig() != null) {
                for (HashMap<String, Integer> resMap : stream.getVideoSubscriptionConfig().b) {
                    resolutions.add(new Resolution(resMap.get("width"), resMap.get("height")));
                }
            }
        }

        // Sorted so that index order follows Resolution.compare, which the level indices in
        // pickResolution rely on.
        Collections.sort(resolutions, new Comparator<Resolution>() {
            @Override
            public int compare(Resolution o1, Resolution o2) {
                return Resolution.compare(o1, o2);
            }
        });

        return resolutions;
    }

}
