/*
 * Builds grid items from a list of media ids and splits them by whether the image manager already
 * caches each item's path. The cached group is shuffled and cut to at most five items; the
 * uncached group keeps input order. Either list may be null when no item falls into it. The method
 * returns null when the input is empty, packageId is empty, or no item can be built.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 表情选择器，按图片是否已缓存对表情分组
 */
public final class EmotionPackSelector {
    /**
     * 图片已缓存的表情
     */
    public List<EmotionGridView.EmotionItem> cachedEmotions;
    /**
     * 图片未缓存的表情
     */
    public List<EmotionGridView.EmotionItem> uncachedEmotions;

    /**
     * 通过表情 mediaId 列表构建表情选择器
     *
     * @param emotionPackIds 表情 mediaId 列表
     * @param packageId      表情名称
     * @return 表情选择器
     */
    public static EmotionPackSelector fromMediaIds(List<String> emotionPackIds, String packageId) {
        // A null or empty list or an empty packageId gives null, not an empty selector.
        if (emotionPackIds == null || emotionPackIds.isEmpty() || TextUtils.isEmpty(packageId)) {
            return null;
        }
        List<EmotionDetailObject> detailObjects = new ArrayList<>(emotionPackIds.size());
        for (String mediaId : emotionPackIds) {
            if (!TextUtils.isEmpty(mediaId)) {
                EmotionDetailObject detailObject = new EmotionDetailObject();
                // Every detail object gets the same fixed emotionId, packageId and type. Only the
                // media id differs, and the packageId argument becomes the name.
                detailObject.emotionId = 1L;
                detailObject.emotionMediaId = mediaId;
                detailObject.packageId = -13L;
                detailObject.type = 0;
                detailObject.name = packageId;
                detailObjects.add(detailObject);
            }
        }
        // The input may hold only empty ids, which leaves this list empty.
        if (detailObjects.isEmpty()) {
            return null;
        }
        List<EmotionGridView.EmotionItem> gridItems = new ArrayList<>(detailObjects.size());
        for (EmotionDetailObject detailObject : detailObjects) {
            EmotionGridView.EmotionItem item = EmotionUtils.buildGridItem(detailObject);
            if (item != null) {
                gridItems.add(item);
            }
        }
        if (gridItems.isEmpty()) {
            return null;
        }
        // The image manager is fetched by the "IMAGE" artifact key and cast. Its cache check
        // decides which list each item joins.
        ImageMagician imageManager = (ImageMagician) Doraemon.getArtifact("IMAGE");
        EmotionPackSelector result = new EmotionPackSelector();
        for (EmotionGridView.EmotionItem gridItem : gridItems) {
            if (imageManager.hasImageCache(gridItem.path)) {
                if (result.cachedEmotions == null) {
                    result.cachedEmotions = new ArrayList<>();
                }
                result.cachedEmotions.add(gridItem);
            } else {
                if (result.uncachedEmotions == null) {
                    result.uncachedEmotions = new ArrayList<>();
                }
                result.uncachedEmotions.add(gridItem);
            }
        }
        List<EmotionGridView.EmotionItem> cachedEmotions = result.cachedEmotions;
        // Shuffling needs at least two items. For example, 8 cached items are shuffled and the
        // first 5 kept, while 3 are shuffled and all kept.
        if (cachedEmotions != null && cachedEmotions.size() > 1) {
            Collections.shuffle(result.cachedEmotions);
            // 打乱后最多保留前 5 个
            if (result.cachedEmotions.size() > 5) {
                // Copied into a new ArrayList, so the result holds no subList view of the larger
                // list.
                result.cachedEmotions = new ArrayList<>(result.cachedEmotions.subList(0, 5));
            }
        }
        return result;
    }
}
