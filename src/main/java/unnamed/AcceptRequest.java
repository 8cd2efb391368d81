package unnamed;

import com.alibaba.android.mozisdk.conf.ConfPreset;

/** Answering an incoming conference: the media state to join with. */
public class AcceptRequest {
    public ConfPreset preset = new ConfPreset();
}
