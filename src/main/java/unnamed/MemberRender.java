package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfMemberRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;

/**
 * Shows one stream of a member. No GPU draws frames here: the view keeps the stream, option, scale
 * and layer it is given.
 */
public class MemberRender extends FrameLayout implements IConfMemberRender {
    final IConfSession session;
    final boolean frameRender;
    ConfStream stream;
    SubscribeOption option;
    boolean active;
    RtcRender.ScaleController scaleController;

    public MemberRender(Context context, IConfSession session, boolean frameRender) {
        super(context);
        this.session = session;
        this.frameRender = frameRender;
    }

    @Override
    public void setStream(ConfStream stream, SubscribeOption option) {
        this.stream = stream;
        this.option = option;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void setScaleType(ScaleType matchScaleType, ScaleType misMatchScaleType, ScaleType screenMatchScaleType, ScaleType screenMisMatchScaleType) {
        this.scaleController = null;
    }

    @Override
    public void setScaleController(RtcRender.ScaleController scaleController) {
        this.scaleController = scaleController;
    }

    @Override
    public String getStreamId() {
        return stream == null ? null : stream.getStreamId();
    }

    @Override
    public void setZOrderMediaOverlay(boolean overlay) {
        setTranslationZ(overlay ? 1 : 0);
    }
}
