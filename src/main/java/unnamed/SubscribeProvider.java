package unnamed;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.framework.provider.Provider;

/**
 * What a member view subscribes of a stream in one scene (the focus view, a page, the P2P panel):
 * audio off, video at the level set here, keyed by the scene so each scene keeps its own choice.
 */
public class SubscribeProvider implements Provider<ConfStream, SubscribeOption> {
    public final String scene;
    public SubscribeOption.ResolutionLevel resolutionLevel = SubscribeOption.ResolutionLevel.High;

    public SubscribeProvider(String scene) {
        this.scene = scene;
    }

    /** A scene with a part of its own (a page of a given size, say). */
    public SubscribeProvider(String scene, String subScene) {
        this(scene + "_" + subScene);
    }

    public void setResolutionLevel(SubscribeOption.ResolutionLevel resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }

    @Override
    public SubscribeOption provide(ConfStream stream) {
        SubscribeOption option = new SubscribeOption(false, true);
        option.resolutionLevel = resolutionLevel;
        option.preferenceKey = scene;
        return option;
    }
}
