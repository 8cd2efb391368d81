/*
 * Adds a "create classroom" button to the picture viewer. onCreateView inflates the button hidden;
 * bindPluginContext shows it only when ImageClassroomCreator.canCreateClassroom accepts the bound
 * message and installs a click handler. The click logs the tap and creates the classroom for the
 * currently bound message.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.photoui.plugin.AbstractPicViewPlugin;

public final class PicViewCreateClassroomPlugin extends AbstractPicViewPlugin {
    private View buttonView;
    AbstractPicViewPlugin.PluginContext pluginContext;

    @Override
    public final View onCreateView(Context context) {
        // With a null context, no new view is made and the earlier view is returned, which is null
        // if none was ever created.
        if (context != null) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_pic_view_button_plugin, null);
            ((TextView) inflate.findViewById(R.id.button_if)).setText(R.string.icon_videoconference_line);
            inflate.setVisibility(View.GONE);
            this.buttonView = inflate;
        }
        return this.buttonView;
    }

    @Override
    public final void bindPluginContext(AbstractPicViewPlugin.PluginContext pluginContext) {
        this.pluginContext = pluginContext;
        // If a context is bound before the view exists, visibility is left unchanged.
        if (this.buttonView != null) {
            if (this.pluginContext == null || !ImageClassroomCreator.canCreateClassroom(new ImageClassroomCreator.ClassroomRequest(this.buttonView.getContext(), this.pluginContext.message))) {
                this.buttonView.setVisibility(View.GONE);
            } else {
                this.buttonView.setVisibility(View.VISIBLE);
            }
        }
        View view = this.buttonView;
        if (view != null) {
            // The listener is installed again on every bind, and it reads the pluginContext field
            // at click time, so the latest bound message is used.
            view.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    TrackerManager.getStatistics().ctrlClicked("classroom_image_preview_tools_create_classroom");
                    if (PicViewCreateClassroomPlugin.this.pluginContext != null) {
                        new ImageClassroomCreator();
                        // The clicked view's context is used, matching the one used for the
                        // visibility check.
                        ImageClassroomCreator.createClassroomFromImage(new ImageClassroomCreator.ClassroomRequest(view.getContext(), PicViewCreateClassroomPlugin.this.pluginContext.message));
                    }
                }
            });
        }
    }
}
