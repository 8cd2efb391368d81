package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostContent;

import java.util.LinkedHashMap;
import java.util.Map;

/** The drafts of posts that share a page, by the page's url, kept while the program runs. */
public final class PostDraftCache {
    private static final PostDraftCache INSTANCE = new PostDraftCache();

    public final Map<String, PostContent> drafts = new LinkedHashMap<String, PostContent>();

    public static PostDraftCache getInstance() {
        return INSTANCE;
    }

    public synchronized PostContent getDraft(String url) {
        return url == null ? null : drafts.get(url);
    }

    public synchronized void saveDraft(String url, PostContent post) {
        if (url != null) {
            drafts.put(url, post);
        }
    }

    public synchronized void removeDraft(String url) {
        drafts.remove(url);
    }
}
