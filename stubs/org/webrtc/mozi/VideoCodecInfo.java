// Stand-in for the WebRTC engine's video codec description (native engine): a codec's name and
// its format parameters.
package org.webrtc.mozi;

import java.util.Collections;
import java.util.Map;

public class VideoCodecInfo {
    public final String name;
    public final Map<String, String> params;

    public VideoCodecInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params == null ? Collections.<String, String>emptyMap() : params;
    }
}
