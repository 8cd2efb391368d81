/*
 * Adds the bottom tools extension widget to the container when attachWidget runs. It takes the
 * bottom tools extension from the scene's custom extension, adds the widget with the stored layout
 * params and binds it to extension info from the same scene state. Nothing in this class rebinds
 * the widget after attach.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.live.ui.audience.plugins.BottomToolsExtension.BottomToolsExtensionWidget;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomBottomToolsExtensionObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;

public class BottomToolsExtensionPlugin extends ScenePlugin {

    private final Context context;
    private final ViewGroup container;
    private final ViewGroup.LayoutParams layoutParams;

    /**
     * Null when the scene has no custom extension; bind then receives null.
     */
    private LiveRoomBottomToolsExtensionObject bottomToolsExtension;
    private BottomToolsExtensionWidget bottomToolsWidget;

    public BottomToolsExtensionPlugin(
            ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        this.context = container.getContext();
        this.container = container;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void attachWidget() {
        LiveRoomCustomExtensionObject customExtension = getSceneState().getCustomExtension();
        if (customExtension != null) {
            this.bottomToolsExtension = customExtension.bottomToolsExtension;
        }
        this.bottomToolsWidget = new BottomToolsExtensionWidget(context);

        container.addView(bottomToolsWidget, layoutParams);

        ExtensionInfo info = ExtensionInfo.from(getSceneState());

        bottomToolsWidget.bind(info, bottomToolsExtension);
    }

}
