package com.alibaba.android.dingtalk.videokit.base;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the video kit (the program's video player module): without the module no player is set up.
 */
@RegisterPlugin("module_videokit")
public class VideoKitInterface extends BaseConfig {

    public static VideoKitInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(VideoKitInterface.class);
    }

    public static VideoKitInterface getInterfaceImpl() {
        return getInstance();
    }

    /** A new player for the business named; the AV SDK's player plays behind it. */
    public IVideoKit createVideoKit(android.content.Context context, String subBusinessType) {
        return new com.taobao.dd.taobaoavsdk.widget.media.StandInVideoKit(context);
    }
    /** Whether a video of the video kit plays in its own float window. */
    public boolean isFloatWindowShowing() {
        return VideoFloatWindow.isAnyShowing();
    }

    /** A float window for a video kit, over the screens of the context's application. */
    public IFloatWindowController createFloatWindowController(android.content.Context context, String bizType,
            IFloatWindowController.FloatWindowType type) {
        return new VideoFloatWindow(context, type);
    }

    /** Watches what happens around a playing video kit (background, network) for the callback; nothing to watch here. */
    public com.alibaba.android.dingtalk.videokit.base.listener.IVideoExternalEventHelper createExternalEventHelper(
            com.alibaba.android.dingtalk.videokit.base.listener.IExternalEventCallback callback) {
        return new com.alibaba.android.dingtalk.videokit.base.listener.IVideoExternalEventHelper() {
            @Override
            public void setVideoKit(IVideoKit videoKit) {
            }

            @Override
            public void release() {
            }
        };
    }

    /** Takes the frame a player's texture view shows. */
    public com.alibaba.android.dingtalk.videokit.base.snapshot.IVideoSnapshotHelper createSnapshotHelper() {
        return new com.alibaba.android.dingtalk.videokit.base.snapshot.IVideoSnapshotHelper() {
            @Override
            public android.graphics.Bitmap snapshot(IVideoKit videoKit) {
                android.view.View view = videoKit == null ? null : videoKit.getMediaRenderView();
                return view instanceof android.view.TextureView ? ((android.view.TextureView) view).getBitmap() : null;
            }

            @Override
            public void release() {
            }
        };
    }
}
