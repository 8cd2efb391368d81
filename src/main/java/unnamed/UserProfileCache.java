package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.HashMap;
import java.util.Map;

public final class UserProfileCache {
    public Map<Long,UserProfileObject> profiles = new HashMap<>();
    /**
     * Read once at construction, so later changes to this switch do not affect an existing cache.
     */
    public boolean cacheEnabled = ImGrayUtil.isChatProfileFlickerOptEnabled();


}
