package unnamed;

import com.alibaba.android.rimet.moban.lifecycle.MobanLifecycleContainer;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.config.ConfigExtensions;
import com.alibaba.dingtalk.startup.LaunchContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the page framework: the configs that the generated registries declare, with the
 * registered config extensions laid over them, and the modules' start lifecycles' container. A
 * registry is taken by its name, so one whose class is missing is skipped.
 */
public class DingTalkFrameworkTask extends TimedLaunchTask {
    private static final String[] REGISTRIES = {"unnamed.PluginRegistry2", "unnamed.GeneratedPluginRegistry", "unnamed.PluginBuilderRegistry"};

    @Override
    public String getName() {
        return "DingTalkFrameworkTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        List<GeneratedCode> codes = new ArrayList<>();
        for (String name : REGISTRIES) {
            try {
                codes.add((GeneratedCode) Class.forName(name).newInstance());
            } catch (Exception e) {
                AppLogger.log("launch", "DingTalkFrameworkTask", "no registry " + name);
            }
        }
        ConfigExtensions extensions = ServiceLocator.getInstance().getPlugin(ConfigExtensions.class);
        ConfigManager6.init(codes, extensions == null ? null : extensions.value());
        // The modules' start lifecycles: the container that the config of its registered name
        // names, with that config.
        String lifecycles = MobanLifecycleContainer.class.getAnnotation(RegisterPlugin.class).value();
        MobanLifecycleContainer container = SortIndexDefaults.resolveSlot(null, "", null, lifecycles, MobanLifecycleContainer.class, false);
        if (container != null) {
            ServiceLocator.getInstance().register(MobanLifecycleContainer.class, container);
        }
    }
}
