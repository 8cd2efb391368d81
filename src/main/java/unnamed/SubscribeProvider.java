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
    /** The subscribe levels per resolution; null leaves them to the client. */
    public MoziConstants params;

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

    /** Subscribes each resolution at its own level (low, middle, high). */
    public void applyDefaults() {
        params = new MoziConstants.OptionsBuilder().setLow(MoziConstants.LEVEL_LOW)
                .setMiddle(MoziConstants.LEVEL_MIDDLE).setHigh(MoziConstants.LEVEL_HIGH).build();
    }

    @Override
    public SubscribeOption provide(ConfStream stream) {
        SubscribeOption option = new SubscribeOption(false, true);
        option.resolutionLevel = resolutionLevel;
        option.preferenceKey = scene;
        option.params = params;
        return option;
    }
}
