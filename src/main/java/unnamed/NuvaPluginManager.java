package unnamed;

import com.alibaba.lightapp.runtime.IPluginManagerContext;
import com.alibaba.lightapp.runtime.PluginManager;
import com.alibaba.lightapp.runtime.plugin.biz.RedEnvelop;
import com.alibaba.lightapp.runtime.plugin.biz.Resource;
import com.alibaba.lightapp.runtime.plugin.biz.Schedule;
import com.alibaba.lightapp.runtime.plugin.biz.WatermarkCamera;
import com.alibaba.lightapp.runtime.plugin.biz.Wiki;
import com.alibaba.lightapp.runtime.plugin.biz.Zoloz;
import com.alibaba.lightapp.runtime.plugin.internal.IMShortcut;
import com.alibaba.lightapp.runtime.plugin.internal.InteractiveCard;

/**
 * The web container's plug-in manager, with the page plug-ins that every web page may call. A
 * service is named by the plug-in's package and class: plugin.biz.Wiki serves "biz.wiki".
 */
public class NuvaPluginManager extends PluginManager {

    public NuvaPluginManager(IPluginManagerContext context) {
        super(context);
        registerPluginClass("biz.wiki", Wiki.class);
        registerPluginClass("biz.watermarkCamera", WatermarkCamera.class);
        registerPluginClass("biz.schedule", Schedule.class);
        registerPluginClass("biz.redEnvelop", RedEnvelop.class);
        registerPluginClass("internal.interactiveCard", InteractiveCard.class);
        registerPluginClass("internal.imShortcut", IMShortcut.class);
        registerPluginClass("biz.zoloz", Zoloz.class);
        registerPluginClass("biz.resource", Resource.class);
    }
}
