/*
 * Holds one map from integer keys to IMenuGuide objects. The single instance is reached through
 * Holder.INSTANCE, and the map is a public, unsynchronized HashMap.
 */
package unnamed;

import com.alibaba.android.dingtalkim.menu.guide.IMenuGuide;

import java.util.HashMap;
import java.util.Map;

public final class MenuGuideRegistry {

    /**
     * key->menu guide的映射
     */
    public Map<Integer, IMenuGuide> guides = new HashMap<>();

    /*
     * 单例
     * */
    public static final class Holder {

        /**
         * Created when Holder is first used, through normal Java class initialization.
         */
        public static final MenuGuideRegistry INSTANCE = new MenuGuideRegistry();

        private Holder() {

        }
    }
}
