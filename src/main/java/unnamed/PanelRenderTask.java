/*
 * A deferred render step that ToolbarController.onDataReceived posts to the main-thread handler.
 * It renders the captured descriptor into the captured panel only if the panel exists and the
 * controller's container layout still belongs to a live activity.
 */
package unnamed;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IToolPropertyPanel;

final class PanelRenderTask implements Runnable {
    final ToolbarController controller;
    final IToolPropertyPanel panel;
    final AbstractToolDescriptor descriptor;

    PanelRenderTask(ToolbarController toolbarController, IToolPropertyPanel iToolPropertyPanel, AbstractToolDescriptor abstractToolDescriptor) {
        this.controller = toolbarController;
        this.panel = iToolPropertyPanel;
        this.descriptor = abstractToolDescriptor;
    }

    public final void run() {
        if (this.panel != null && this.controller.containerLayout != null && ActivityUtils2.isActivityAlive(this.controller.containerLayout.getContext())) {
            this.panel.render(this.descriptor);
        }
    }
}
