/*
 * Supplies the picture viewer's button plugins. The classroom button is always added, and the
 * watermark clock-in statistics button is added only when the general flag
 * "pic_view_watermark_clock_in_statistics" is on. The list is built once in the constructor, and
 * getPlugins returns that same mutable list each time.
 */
package unnamed;

import com.alibaba.laiwang.photokit.browser.basebrowser.plugin.IButtonPlugin;
import com.alibaba.laiwang.photokit.browser.basebrowser.plugin.IButtonPluginProvider;

import java.util.ArrayList;
import java.util.List;

public final class PicViewButtonPluginProvider implements IButtonPluginProvider {
    public List<IButtonPlugin> plugins = new ArrayList();

    public PicViewButtonPluginProvider() {
        this.plugins.add(new PicViewCreateClassroomPlugin());
        if (GaeaConfigHelper.getGeneralFlag("pic_view_watermark_clock_in_statistics")) {
            this.plugins.add(new WatermarkClockInPlugin());
        }
    }

    @Override
    public final List<IButtonPlugin> getPlugins() {
        return this.plugins;
    }
}
