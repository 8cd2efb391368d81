package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Follows which posts of each category were shown, so each is counted once a load: a refresh of a
 * category starts its count again.
 */
public final class CircleTracker {
    private static final CircleTracker INSTANCE = new CircleTracker();
    private final Map<String, Set<Long>> exposed = new HashMap<String, Set<Long>>();

    public static CircleTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onCategoryRefresh(String categoryId) {
        exposed.remove(categoryId);
    }

    /** A control tapped on a page: logged with the page's spm. */
    public void trackClick(String control, String spmCnt, Map<String, String> params) {
        Logger3.log("CircleTracker click ", control, " ", spmCnt);
    }

    /** A control tapped, with its parameters. */
    public void trackClick(String control, Map<String, String> params) {
        Logger3.log("CircleTracker click ", control, " ", String.valueOf(params));
    }

    /** A control shown on a page, with its parameters. */
    public void trackExposure(String page, String control, Map<String, String> params) {
        Logger3.log("CircleTracker exposure ", page, " ", control, " ", String.valueOf(params));
    }

    private final Map<String, Long> enterTimes = new HashMap<String, Long>();

    /** Records that a timed stage (the feed page's start) ended, under the measure's name. */
    public static void endTiming(String name, String measure) {
        Logger3.log("CircleTracker end ", name, " ", measure);
    }

    /** A category's page shown. */
    public synchronized void enterPage(String categoryId) {
        enterTimes.put(categoryId, System.currentTimeMillis());
    }

    /** A category's page left: logs how long it was shown. */
    public synchronized void leavePage(String categoryId) {
        Long start = enterTimes.remove(categoryId);
        if (start != null) {
            Logger3.log("CircleTracker stay ", categoryId, "=", String.valueOf(System.currentTimeMillis() - start));
        }
    }

    private final Map<String, String> pageCategories = new HashMap<String, String>();

    /** The page now shows the category: the one it showed before is left, the new one entered. */
    public synchronized void updatePageCategory(String categoryId, String from, String pageName, String appId) {
        String old = pageCategories.put(pageName, categoryId);
        if (old != null && !old.equals(categoryId)) {
            leavePage(old);
        }
        if (categoryId != null && !categoryId.equals(old)) {
            enterPage(categoryId);
        }
    }

    /** The categories' pages are gone: their counts and times are dropped. */
    public synchronized void releaseCategories(java.util.List<String> categoryIds) {
        for (String id : categoryIds) {
            exposed.remove(id);
            enterTimes.remove(id);
        }
    }

    /** What the tracking of a post carries: its id, author and kind, with the tracking the server gave it. */
    public static Map<String, String> buildTrackParams(com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject content) {
        Map<String, String> params = new HashMap<String, String>();
        if (content == null) {
            return params;
        }
        params.put("postId", String.valueOf(content.postId));
        params.put("authorId", String.valueOf(content.authorId));
        params.put("bizType", String.valueOf(content.bizType));
        if (content.eventTracking != null) {
            params.putAll(content.eventTracking);
        }
        return params;
    }
}
