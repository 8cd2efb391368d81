/*
 * Android implementation of OwtClient built on ConferenceClient, keeping the Context so it can
 * build effect objects. Beautify and virtual-background effects are created new on every call. The
 * render and capture factories are created on first request and then cached. The process queries
 * always report a single process that has not crashed, with a launch time of zero.
 */
package unnamed;

import android.content.Context;

import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.conference.api.BeautifyEffect;
import owt.conference.api.BeautifyStrategy;
import owt.conference.api.OwtClient;
import owt.conference.api.VideoCaptureFactory;
import owt.conference.api.VideoRenderFactory;
import owt.conference.api.VirtualBgEffect;

public final class ConferenceClientImpl extends ConferenceClient implements OwtClient
{
    private VideoRenderFactory renderFactory;
    private VideoCaptureFactory captureFactory;
    private Context context;

    public ConferenceClientImpl(Context context, OwtSessionConfig config, ClientDependencies dependencies)
    {
        super(context, config, dependencies);
        this.context = context;
    }

    @Override
    public final BeautifyEffect createBeautifyEffect(BeautifyStrategy strategy)
    {
        return new BeautifyEffectImpl(this.context, strategy, this.getOwtSessionConfig());
    }

    @Override
    public final VideoRenderFactory getVideoRenderFactory()
    {
        // While the MULTI_PROCESS_REFACTOR_CODE gray key is off, this returns null even if a
        // factory was cached earlier, so callers must handle null.
        if (!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE))
        {
            return null;
        }
        else
        {
            if (this.renderFactory == null)
            {
                this.renderFactory = new InProcessRenderFactory(this.getOwtSessionConfig());
            }

            return this.renderFactory;
        }
    }

    @Override
    public final VideoCaptureFactory getVideoCaptureFactory()
    {
        if (this.captureFactory == null)
        {
            this.captureFactory = new VideoCaptureFactoryImpl(this.getOwtSessionConfig());
        }

        return this.captureFactory;
    }

    @Override
    public final VirtualBgEffect createVirtualBgEffect(VirtualBgEffect.VirtualBgOptions options)
    {
        // Unlike createBeautifyEffect, this does not pass the session config; only the context and
        // the options are used.
        return new VirtualBgEffectImpl(context, options);
    }

    @Override
    public final long getRemoteProcessLaunchTime()
    {
        return 0L;
    }

    @Override
    public final boolean isMultiProcess()
    {
        return false;
    }

    @Override
    public final boolean isRemoteProcessCrashed()
    {
        return false;
    }
}
