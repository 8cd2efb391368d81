/*
 * Holds a lazily created singleton with a small LRU cache of intent-recognition results keyed by
 * string. It also reads and writes the user's multi-function search switch, stored in the cloud
 * setting "dt_user"/"search_one_search". Both switch methods stop early when SearchParams has
 * intent recognition disabled: the getter then reports off, and the setter writes nothing.
 */
package unnamed;

import android.util.LruCache;

import com.alibaba.android.dingtalk.search.base.idl.object.IntentRecognizeResultObject;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.wukong.settings.CloudSetting;

public class IntentRecognizeManager {
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully
     * constructed instance to other threads.
     */
    private static volatile IntentRecognizeManager instance = null;

    public final LruCache<String, IntentRecognizeResultObject> intentCache;

    private IntentRecognizeManager() {
        // The capacity of 10 counts entries, because sizeOf is not overridden; the eleventh
        // distinct key evicts the least recently used one.
        intentCache = new LruCache<String, IntentRecognizeResultObject>(10);
    }

    public static IntentRecognizeManager getInstance() {
        if (instance == null) {
            synchronized (IntentRecognizeManager.class) {
                if (instance == null) {
                    instance = new IntentRecognizeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取多功能搜索的开关
     */
    public static boolean getIntentRecognizeSwitch() {
        if (!SearchParams.isIntentRecognizeEnabled()) {
            return false;
        }
        String intentOpenStr = CloudSettingMemCache.getInstance().getValue("dt_user", "search_one_search");
        boolean intentOpen = SearchUtils.toBoolean(intentOpenStr);
        Logger5.log("search", "IntentRecognizeManager.getIntentRecognizeSwitch:%s", Boolean.valueOf(intentOpen));
        return intentOpen;
    }

    /**
     * 设置多功能搜索的开关
     *
     * @param open 开关状态，true打开，false关闭
     */
    public static void setIntentRecognizeSwitch(boolean open) {
        if (!SearchParams.isIntentRecognizeEnabled()) {
            return;
        }
        Logger5.log("search", "IntentRecognizeManager.setIntentRecognizeSwitch:%s", Boolean.valueOf(open));

        // Stored as the string "1" or "0" with scope ALL; getIntentRecognizeSwitch reads that same
        // value back through SearchUtils.toBoolean.
        String openVal = open ? "1" : "0";
        CloudSettingMemCache.getInstance().setValue("dt_user", "search_one_search", openVal, CloudSetting.EffectScopeType.ALL);
    }
}
