package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.statistics.TabStatisticsRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports feed posts as seen, once each, per category: each category's record keeps how far down
 * its feed posts were reported.
 */
public final class ExposureHelper {
    private static final ExposureHelper INSTANCE = new ExposureHelper();
    private final Map<String, TabStatisticsRecord> records = new HashMap<>();

    public static ExposureHelper getInstance() {
        return INSTANCE;
    }

    public synchronized TabStatisticsRecord getRecord(String categoryId) {
        TabStatisticsRecord record = records.get(categoryId);
        if (record == null) {
            record = new TabStatisticsRecord("Page_kankan_category_" + categoryId);
            records.put(categoryId, record);
        }
        return record;
    }

    /** A fresh load of the category reports its posts again from the top. */
    public synchronized void resetRecord(String categoryId) {
        records.remove(categoryId);
    }

    public static Map<String, String> buildPostParams(ContentObject post) {
        Map<String, String> params = new HashMap<>();
        if (post != null) {
            params.put("postId", String.valueOf(post.postId));
            params.put("authorId", String.valueOf(post.authorId));
        }
        return params;
    }

    public Map<String, String> buildExposeParams(ExposeItem item) {
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", item.categoryId);
        params.put("postId", item.postId);
        params.put("index", String.valueOf(item.index));
        params.put("subIndex", String.valueOf(item.subIndex));
        if (item.itemId != null) {
            params.put("itemId", item.itemId);
        }
        return params;
    }

    public void expose(String page, String pageName, String spm, String categoryId, String postId, String userId,
                       String extra, int index, long duration, Map<String, String> params) {
        Map<String, String> all = params == null ? new HashMap<>() : params;
        all.put("spm-cnt", SpmUtils.join(new String[]{spm, categoryId}));
        all.put("postId", postId);
        all.put("index", String.valueOf(index));
        if (userId != null) {
            all.put("userId", userId);
        }
        if (extra != null) {
            all.put("extra", extra);
        }
        if (duration >= 0) {
            all.put("duration", String.valueOf(duration));
        }
        UtTracker.getInstance().exposureManual(page, pageName, all);
    }

    public void exposeRecommendUser(String page, String pageName, String spm, String categoryId, String userId,
                                    String relationDetail, int index) {
        expose(page, pageName, spm, categoryId, null, userId, relationDetail, index, -1L, null);
    }

    public void exposeVideoPlay(String pageName, String categoryId, String postId, int index, long duration) {
        expose(getRecord(categoryId).getPageName(), pageName, "kankan.category", categoryId, postId, null, null,
                index, duration, null);
    }
}
