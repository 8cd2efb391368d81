// Stand-in for the maker's APM SDK's pushed configuration, which can't be had: the actions the
// program switches on or off are kept here and read back by ApmManager.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ApmConfigs {

    public static class Actions {
        final Map<String, Boolean> enabled = new HashMap<String, Boolean>();

        private Actions set(String name, boolean on) {
            enabled.put(name, on);
            return this;
        }

        public boolean isEnabled(String name) {
            return Boolean.TRUE.equals(enabled.get(name));
        }

        public Actions enableAPM(boolean on) { return set("apm", on); }
        public Actions enableCrash(boolean on) { return set("crash", on); }
        public Actions enableStandaloneANR(boolean on) { return set("standaloneANR", on); }
        public Actions enableStandaloneBlock(boolean on) { return set("standaloneBlock", on); }
        public Actions enableStandaloneDeath(boolean on) { return set("standaloneDeath", on); }
        public Actions enableTodayDeviceInfoUploading(boolean on) { return set("todayDeviceInfoUploading", on); }
        public Actions enableTodayUploading(boolean on) { return set("todayUploading", on); }
        public Actions enableTomorrowDeviceInfoUploading(boolean on) { return set("tomorrowDeviceInfoUploading", on); }
        public Actions enableTomorrowUploading(boolean on) { return set("tomorrowUploading", on); }
        public Actions enableSDKASMASpecial(boolean on) { return set("sdkAsmaSpecial", on); }
    }
}
