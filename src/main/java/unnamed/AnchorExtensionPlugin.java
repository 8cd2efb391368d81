/*
 * Places one anchor extension widget in the given container and keeps its relation status current.
 * attachWidget reads the anchor view extension from the scene state's custom extension, creates
 * the widget, adds it with the stored layout params and binds it to extension info built from the
 * same scene state. onEvent forwards each EXT_ANCHOR_RELATION_CHANGE payload to the widget, and
 * drops the payload while attachWidget has not yet created it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.AuthorExtension.AnchorExtensionWidget;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomAnchorViewExtensionObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;

public class AnchorExtensionPlugin extends ScenePlugin {

    private final Context context;
    private final ViewGroup container;
    private final ViewGroup.LayoutParams layoutParams;

    /**
     * Stays null when the scene state has no custom extension; bind then receives null.
     */
    private LiveRoomAnchorViewExtensionObject anchorExtension;
    private AnchorExtensionWidget anchorWidget;

    public AnchorExtensionPlugin(
            ViewGroup container, ViewGroup.LayoutParams layoutParams
    ) {
        this.context = container.getContext();
        this.container = container;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onEvent(Event event, Object obj) {
        if (Event.EXT_ANCHOR_RELATION_CHANGE == event) {
            if (anchorWidget != null) {
                anchorWidget.setRelationStatus(obj);
            }
        }
    }

    @Override
    public final void attachWidget() {
        LiveRoomCustomExtensionObject customExtension = getSceneState().getCustomExtension();
        if (customExtension != null) {
            this.anchorExtension = customExtension.anchorViewExtension;
        }
        this.anchorWidget = new AnchorExtensionWidget(context);
        container.addView(anchorWidget, layoutParams);

        ExtensionInfo info = ExtensionInfo.from(getSceneState());

        anchorWidget.bind(info, anchorExtension);
    }

}
