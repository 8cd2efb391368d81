package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;

import owt.conference.api.VideoFrameType;

/**
 * The media engine's render abilities (frame analysis drawn over a rendered stream). They are the
 * native engine's; this build has no native engine, so no client offers them.
 */
public final class AbilityHelper implements McsRender.VideoMonitorListener {
    private final Context context;
    private final McsClientInterface client;

    private AbilityHelper(Context context, McsClientInterface client) {
        this.context = context;
        this.client = client;
    }

    public static boolean isSupported(McsClientInterface client) {
        return false;
    }

    public static boolean isEnabled(McsClientInterface client) {
        return isSupported(client);
    }

    /** Turns on the engine abilities the render abilities rest on. */
    public static void setDependentAbilitiesEnable(McsClientInterface client) {
    }

    public static AbilityHelper create(Context context, McsClientInterface client) {
        return new AbilityHelper(context, client);
    }

    /** The render's view in a frame the abilities draw over. */
    public static View wrapView(View view, AbilityHelper helper) {
        FrameLayout frame = new FrameLayout(helper.context);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void startMonitoring(McsStream mcsStream, McsRender.RenderType renderType) {
    }

    @Override
    public void stopMonitoring(McsStream mcsStream, McsRender.RenderType renderType) {
    }

    @Override
    public void onNewFrame(McsStream mcsStream, McsRender.RenderType renderType, VideoFrameType frameType) {
    }

    @Override
    public void onNewFrameRendered(McsStream mcsStream, McsRender.RenderType renderType, VideoFrameType frameType) {
    }

    @Override
    public void onFrameSizeChange(McsStream mcsStream, McsRender.RenderType renderType, int width, int height) {
    }
}
