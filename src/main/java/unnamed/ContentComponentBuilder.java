/*
 * Flattens posts into one list of display items and keeps it in step as posts, comments, likes and
 * emotions change. Three lists are held together: posts, the flat items, and slots, where each
 * slot gives the startIndex and itemCount of one post's run of items. addPosts runs
 * buildComponents on a batch, then appends or prepends posts, items and slots, shifting existing
 * slot starts when prepending. The edit methods change items in place and call recomputeStarts to
 * re-derive the starts of later slots. Lookups check a slot against its neighbouring items, and
 * when they disagree everything is rebuilt from posts through rebuildAll.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCEmotionListObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContentComponentBuilder {
    /**
     * Every post passed to addPosts is stored here, including nulls and posts that buildComponents
     * skipped as duplicates.
     */
    public List<ContentObject> posts = new ArrayList<ContentObject>();
    public List<ComponentItem<ContentObject>> items = new ArrayList<ComponentItem<ContentObject>>();
    /**
     * Slot starts are absolute indices into items, so every range edit depends on them matching
     * the current items.
     */
    public List<ComponentSlot> slots = new ArrayList<ComponentSlot>();
    /**
     * Read by buildComponents; with a null or non-single-row style a post's run is only its own
     * item plus, at most, a plain item.
     */
    public ContentDisplayStyleObject displayStyle;

    public ContentComponentBuilder() {
    }

    public ContentComponentBuilder(ContentDisplayStyleObject displayStyle2) {
        this.displayStyle = displayStyle2;
    }

    /**
     * Empties all three lists together and leaves displayStyle unchanged.
     */
    public final void clear() {
        this.posts.clear();
        this.items.clear();
        this.slots.clear();
    }

    /**
     * Shifts every slot from index onward by the end of the last new slot (its startIndex plus
     * itemCount), then inserts the new slots there; a last new slot at 5 with 3 items shifts later
     * slots by 8. Empty input or an index outside 0..size does nothing, and a null last slot
     * triggers a full rebuild instead.
     */
    public final void insertSlots(int index, List<ComponentSlot> newSlots) {
        if (!CollectionUtils3.isEmpty(newSlots)) {
            if (index >= 0 && index <= this.slots.size()) {
                ComponentSlot lastSlot = newSlots.get(newSlots.size() - 1);
                if (lastSlot == null) {
                    rebuildAll();
                    return;
                }
                int offset = lastSlot.startIndex + lastSlot.itemCount;
                for (int i = index; i < this.slots.size(); i++) {
                    ComponentSlot oldSlot = this.slots.get(i);
                    if (oldSlot != null) {
                        oldSlot.startIndex += offset;
                    }
                }
                this.slots.addAll(index, newSlots);
            }
        }
    }

    /**
     * Returns how many items the batch added, which is 0 when every post was null or already
     * present. insertPoint is where the batch lands in items: the current item count when
     * appending, 0 when prepending, so slot starts come out absolute.
     */
    public final int addPosts(boolean next, List<ContentObject> posts2) {
        if (CollectionUtils3.isEmpty(posts2)) {
            return 0;
        }
        int insertPoint = next ? this.items.size() : 0;
        List<ComponentItem<ContentObject>> components2 = new ArrayList<>(posts2.size() * 4);
        List<ComponentSlot> slotList = new ArrayList<>(posts2.size());
        // This runs before posts2 joins this.posts, so the duplicate scan compares against earlier
        // batches only, not against other posts in the same batch.
        buildComponents(posts2, insertPoint, components2, slotList);
        if (next) {
            this.posts.addAll(posts2);
            this.items.addAll(components2);
        } else {
            this.posts.addAll(0, posts2);
            this.items.addAll(0, components2);
        }
        // Slots go in after items because prepending must shift the existing slot starts by the
        // size of the new block.
        addSlots(next, slotList);
        return components2.size();
    }

    /**
     * When prepending, the new slots start at 0, so the end of the last one equals the number of
     * items just added at the front. For new slots (0,3) and (3,4) the offset is 7, and an
     * existing slot at 0 moves to 7.
     */
    private void addSlots(boolean next, List<ComponentSlot> componentSlots) {
        if (!CollectionUtils3.isEmpty(componentSlots)) {
            if (next) {
                this.slots.addAll(componentSlots);
                return;
            }
            ComponentSlot lastSlot = componentSlots.get(componentSlots.size() - 1);
            // A null last slot leaves the offset unknown; posts and items already hold the batch,
            // so rebuilding from posts still includes it.
            if (lastSlot == null) {
                rebuildAll();
                return;
            }
            int offset = lastSlot.startIndex + lastSlot.itemCount;
            for (int i = 0; i < this.slots.size(); i++) {
                ComponentSlot ComponentSlot = this.slots.get(i);
                if (ComponentSlot != null) {
                    ComponentSlot.startIndex += offset;
                }
            }
            this.slots.addAll(0, componentSlots);
        }
    }

    /**
     * Appends each new post's items to items2 and, for every non-export post, a slot to slots2.
     * The builder's own lists are only read here; the post objects themselves are changed, having
     * their likes, comments and hasViewMore set.
     */
    public final void buildComponents(List<ContentObject> posts2, int insertPoint, List<ComponentItem<ContentObject>> items2, List<ComponentSlot> slots2) {
        for (int index = 0; index < posts2.size(); index++) {
            ContentObject post = posts2.get(index);
            if (post != null) {
                boolean isExist = false;
                // The scan for an already-held post runs only when postId is positive.
                // Zero or negative ids are never checked here.
                if (!(CollectionUtils3.isEmpty(this.posts) || post == null || post.postId <= 0)) {
                    Iterator<ContentObject> it = this.posts.iterator();
                    while (it.hasNext()) {
                        ContentObject existing = it.next();
                        if (existing != null && post.postId == existing.postId) {
                            isExist = true;
                            break;
                        }
                    }
                }
                if (!isExist) {
                    // An export post becomes a single item of type -108 with exportPostFlagName in
                    // extra and gets no slot, yet it still takes a position in items2 that later
                    // slot starts count.
                    if (ComponentFactory.isExportPost(post)) {
                        ComponentItem component = null;
                        if (post != null) {
                            component = new ComponentItem(post);
                            component.processed = true;
                            component.type = -108;
                            component.extra = post.exportPostFlagName;
                        }
                        if (component != null) {
                            items2.add(component);
                        }
                    } else {
                        ContentDisplayStyleObject displayStyle2 = this.displayStyle;
                        List<ComponentItem<ContentObject>> postComponents = null;
                        ComponentItem shortCommentsComponent = null;
                        if (post != null) {
                            postComponents = new ArrayList(3);
                            // Null likes and comments are replaced with empty lists on the post
                            // itself, so the count checks below and the later like and comment
                            // edits can use them.
                            if (post.likes == null) {
                                post.likes = new ArrayList(1);
                            }
                            if (post.comments == null) {
                                post.comments = new ArrayList(1);
                            }
                            // The post's own item comes first in its run, with type 0 and
                            // processed false. The like, emotion and comment edits expect it at
                            // startIndex, with any likes or emotions item at startIndex + 1.
                            ComponentItem postComponent = new ComponentItem(post);
                            postComponents.add(postComponent);
                            if (ComponentFactory.isSingleRow(displayStyle2)) {
                                boolean showLikes = IdValidator.isInteractionEnabled(post);
                                boolean showComments = IdValidator.isInteractionEnabled(post);
                                if (showComments || showLikes) {
                                    boolean z = true;
                                    // View-more is off for in-page posts. Otherwise it is on when
                                    // a shown category has more on the server than is loaded, e.g.
                                    // commentsCount 5 with 3 loaded comments, and off when each
                                    // loaded list is empty or already covers its count.
                                    if (IdValidator.isInPage(post) || post == null || ((!showComments || CollectionUtils3.isEmpty(post.comments) || post.commentsCount <= post.comments.size()) && (!showLikes || CollectionUtils3.isEmpty(post.likes) || post.likedCount <= post.likes.size()))) {
                                        z = false;
                                    }
                                    post.hasViewMore = z;
                                    if (showLikes) {
                                        // Posts that use emotions get an emotions item instead of
                                        // the likes item, in the same position.
                                        if (IdValidator.usesEmotions(post)) {
                                            shortCommentsComponent = ComponentFactory.emotionsComponent(post);
                                        } else {
                                            shortCommentsComponent = ComponentFactory.likesComponent(post);
                                        }
                                        if (shortCommentsComponent != null) {
                                            postComponents.add(shortCommentsComponent);
                                        }
                                    } else if (post.likes != null) {
                                        post.likes.clear();
                                    }
                                    if (showComments) {
                                        if (!CollectionUtils3.isEmpty(post.comments)) {
                                            // One item per loaded comment, in list order, each
                                            // carrying its comment in extra.
                                            for (int j = 0; j < post.comments.size(); j++) {
                                                ComponentItem commentComponent = ComponentFactory.commentComponent(post, post.comments.get(j));
                                                if (commentComponent != null) {
                                                    postComponents.add(commentComponent);
                                                }
                                            }
                                        }
                                    } else if (post.comments != null) {
                                        post.comments.clear();
                                    }
                                    if (post.hasViewMore) {
                                        ComponentItem viewMoreComponent = ComponentFactory.viewMoreComponent(post);
                                        if (viewMoreComponent != null) {
                                            postComponents.add(viewMoreComponent);
                                        }
                                    }
                                }
                            }
                        }
                        if (!CollectionUtils3.isEmpty(postComponents)) {
                            // The last post of the batch gets no plain item.
                            if (index != posts2.size() - 1) {
                                ComponentItem plainComponent = ComponentFactory.plainComponent(post);
                                if (plainComponent != null) {
                                    postComponents.add(plainComponent);
                                }
                            }
                            ComponentSlot slot = new ComponentSlot();
                            slot.post = post;
                            // items2 already holds this batch's earlier items, export items
                            // included, so adding insertPoint makes the start absolute; with 10
                            // existing items and 4 batch items before this post, the start is 14.
                            slot.startIndex = items2.size() + insertPoint;
                            slot.itemCount = postComponents.size();
                            slots2.add(slot);
                            items2.addAll(postComponents);
                        }
                    }
                }
            }
        }
    }

    /**
     * Cuts the run from startIndex up to startIndex + itemCount out of items by copying the parts
     * before and after it. It then removes the post and the slot at the slot's list position and
     * recomputes starts from there. Removing a slot at 4 with 3 items drops items 4 to 6, and the
     * next slot moves to 4. A post with no slot is ignored.
     */
    public final void removePost(ContentObject post) {
        if (post != null) {
            int[] slotPosition = {-1};
            ComponentSlot slot = findSlotForPost(post, slotPosition);
            if (slot != null && slotPosition[0] >= 0) {
                int startIndex = slot.startIndex;
                int endIndex = slot.startIndex + slot.itemCount;
                List<ComponentItem<ContentObject>> newItems = new ArrayList<>(this.items.size());
                if (startIndex > 0) {
                    newItems.addAll(this.items.subList(0, startIndex));
                }
                if (endIndex < this.items.size()) {
                    newItems.addAll(this.items.subList(endIndex, this.items.size()));
                }
                this.items.clear();
                this.items.addAll(newItems);
                // The post and the slot are removed at the same index, so this relies on the two
                // lists lining up.
                if (this.posts.size() > slotPosition[0]) {
                    this.posts.remove(slotPosition[0]);
                }
                if (this.slots.size() > slotPosition[0]) {
                    this.slots.remove(slotPosition[0]);
                    // The removed index now holds the following slot; when the last slot was
                    // removed the index is out of range and nothing is recomputed.
                    recomputeStarts(slotPosition[0]);
                }
            }
        }
    }

    /**
     * Rebuilds items and slots from the stored posts in one appending pass. Because clear runs
     * first, the duplicate scan sees an empty list, so every stored non-null post is rebuilt,
     * including any skipped earlier as a duplicate.
     */
    private void rebuildAll() {
        Logger3.log("rebuildAllPostComponent");
        List<ContentObject> allPosts = new ArrayList<>(this.posts.size());
        allPosts.addAll(this.posts);
        clear();
        addPosts(true, allPosts);
    }

    // A slot is stale when the item before it or the item checked after it belongs to the same post;
    // in that case all components are rebuilt.
    private boolean isSlotValid(ComponentSlot slot) {
        // A null slot, or one with no post, counts as valid, so callers get their null lookup
        // result back unchanged.
        boolean valid = true;
        if (slot != null && slot.post != null) {
            if (slot.startIndex > 0) {
                ComponentItem previous = this.items.get(slot.startIndex - 1);
                if (previous != null && previous.data != null && ((ContentObject) previous.data).postId == slot.post.postId) {
                    valid = false;
                }
            }
            if (valid) {
                // The check looks at the first item after the slot.
                int nextIndex = slot.startIndex + slot.itemCount;
                if (nextIndex < this.items.size()) {
                    ComponentItem next = this.items.get(nextIndex);
                    if (next != null && next.data != null && ((ContentObject) next.data).postId == slot.post.postId) {
                        valid = false;
                    }
                }
            }
        }
        if (valid) {
            return true;
        }
        // A false result means everything has already been rebuilt, so any slot the caller holds
        // is stale and must be looked up again.
        rebuildAll();
        return false;
    }

    /**
     * Returns the first slot whose post has postId and, when contentType is positive and the post
     * has contentDetail, the same contentType. Its list index is written to position[0], which is
     * left untouched when nothing matches.
     */
    private ComponentSlot findSlot(long postId, int[] position, int contentType) {
        int index = -1;
        for (int i = 0; i < this.slots.size(); i++) {
            ComponentSlot slot = this.slots.get(i);
            if (slot != null && slot.post != null && slot.post.postId == postId) {
                ContentObject post = slot.post;
                if (post != null && (contentType <= 0 || post.contentDetail == null || contentType == post.contentDetail.contentType)) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0) {
            return null;
        }
        if (position != null && position.length > 0) {
            position[0] = index;
        }
        return this.slots.get(index);
    }

    private ComponentSlot findSlotForPost(ContentObject post, int[] position) {
        if (post == null) {
            return null;
        }
        // A post without contentDetail searches with contentType 0, which matches on id alone.
        return findSlotChecked(post.postId, position, post.contentDetail == null ? 0 : post.contentDetail.contentType);
    }

    /**
     * If the check rebuilt everything, the slot is looked up again so the result and position[0]
     * refer to the new slot list; this second result is returned without another check.
     */
    public final ComponentSlot findSlotChecked(long postId, int[] position, int contentType) {
        ComponentSlot slot = findSlot(postId, position, contentType);
        if (isSlotValid(slot)) {
            return slot;
        }
        return findSlot(postId, position, contentType);
    }

    /**
     * Re-derives starts from startPosition onward by chaining counts. The first slot starts at the
     * end of the slot before it, or at 0 at position 0 or after a null slot, and each later slot
     * starts where the previous one ended. A previous slot at 2 with 4 items, followed by counts 3
     * and 2, gives starts 6 and 9. Null slots are skipped without advancing, and an out-of-range
     * position does nothing.
     */
    public final void recomputeStarts(int startPosition) {
        if (startPosition >= 0 && startPosition < this.slots.size()) {
            int startIndex = 0;
            ComponentSlot prevSlot = startPosition == 0 ? null : this.slots.get(startPosition - 1);
            if (prevSlot != null) {
                startIndex = prevSlot.startIndex + prevSlot.itemCount;
            }
            for (int i = startPosition; i < this.slots.size(); i++) {
                ComponentSlot s = this.slots.get(i);
                if (s != null) {
                    s.startIndex = startIndex;
                    startIndex += s.itemCount;
                }
            }
        }
    }

    /**
     * Slots are not touched here, so callers must adjust the owning slot's itemCount and recompute
     * starts; an index outside 0..size is ignored.
     */
    public final void insertItem(int index, ComponentItem<ContentObject> componentItem) {
        if (index >= 0 && index <= this.items.size()) {
            this.items.add(index, componentItem);
        }
    }

    /**
     * Removes a comment from its post's data and its item from items, shrinks the slot by one and
     * shifts later slots. commentCount only widens the item search past the slot's end: with
     * startIndex 10, itemCount 4 and commentCount 2, indices 10 to 15 are scanned.
     */
    public final void removeComment(CCCommentObject comment, int commentCount) {
        if (comment != null) {
            int[] location = {-1};
            ComponentSlot slot = findSlotChecked(comment.postId, location, 0);
            if (slot != null && slot.post != null && location[0] >= 0 && location[0] < this.posts.size()) {
                ContentObject post = this.posts.get(location[0]);
                // The post at the slot's index must be the slot's own post. A mismatch means posts
                // and slots no longer line up, so everything is rebuilt and looked up again.
                if (post == null || post.postId != slot.post.postId) {
                    try {
                        rebuildAll();
                        slot = findSlotChecked(comment.postId, location, 0);
                        post = this.posts.get(location[0]);
                        if (slot == null || post == null) {
                            Logger3.log("Circle component error: component confusion");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger3.log("Circle component error: component confusion");
                        return;
                    }
                }
                // commentsCount drops only when the list's equality check found the comment among
                // the loaded ones.
                if (post.comments != null && post.comments.remove(comment)) {
                    post.commentsCount--;
                }
                int endIndex = slot.startIndex + slot.itemCount;
                if (slot.startIndex >= 0) {
                    if (endIndex <= this.items.size()) {
                        int searchEnd = endIndex + commentCount;
                        for (int i = slot.startIndex; i < searchEnd && i < this.items.size(); i++) {
                            ComponentItem componentItem = this.items.get(i);
                            if (componentItem != null) {
                                // Each scanned item's extra is read as a comment, and the first
                                // one with the same commentId is removed.
                                CCCommentObject comment2 = (CCCommentObject) componentItem.extra;
                                if (comment2 != null && comment2.commentId == comment.commentId) {
                                    this.items.remove(i);
                                    break;
                                }
                            }
                        }
                        slot.itemCount--;
                        // Recomputing from the slot's own index keeps its start and moves every
                        // later slot one item earlier.
                        recomputeStarts(location[0]);
                    }
                }
            }
        }
    }

    /**
     * Treats the given object as a like and appends it to the likes of the first post with a
     * matching postId. Only when it is that post's first like is a likes item inserted right after
     * the post's own item, growing the slot by one; later likes change the post data only.
     */
    public final void addComment(CCCommentObject comment) {
        if (comment != null) {
            int index = 0;
            while (index < this.posts.size() && index < this.slots.size()) {
                ContentObject post = this.posts.get(index);
                ComponentSlot slot = this.slots.get(index);
                if (post != null && slot != null) {
                    if (post.postId == comment.postId) {
                        if (!appendLike(post, comment)) {
                            return;
                        }
                        ComponentItem likesComponent = ComponentFactory.likesComponent(post);
                        // For a slot starting at 7 this gives 8, the position right after the
                        // post's own item.
                        int nextPos = ComponentFactory.nextPosition(post, slot.startIndex);
                        if (nextPos > 0) {
                            insertItem(nextPos, likesComponent);
                            slot.itemCount++;
                            // Recomputing from this slot's index keeps its start and pushes every
                            // later slot one item further.
                            recomputeStarts(index);
                            return;
                        }
                        return;
                    }
                }
                index++;
            }
        }
    }

    /**
     * Removes the like from the first post with a matching postId. Only when that leaves the likes
     * list empty is the item at startIndex + 1, where the likes item is placed, removed and the
     * slot shrunk by one.
     */
    public final void removeLike(CCCommentObject like) {
        if (like != null) {
            int index = 0;
            while (index < this.posts.size() && index < this.slots.size()) {
                ContentObject post = this.posts.get(index);
                ComponentSlot slot = this.slots.get(index);
                if (post != null && slot != null) {
                    if (post.postId == like.postId) {
                        if (post.likes != null) {
                            post.likes.remove(like);
                        }
                        if (!CollectionUtils3.isEmpty(post.likes)) {
                            return;
                        }
                        int pos = ComponentFactory.nextPosition(post, slot.startIndex);
                        if (pos > 0 && pos < this.items.size()) {
                            this.items.remove(pos);
                        }
                        slot.itemCount--;
                        recomputeStarts(index);
                        return;
                    }
                }
                index++;
            }
        }
    }

    /**
     * Returns true only when the list was null or empty before the append, which tells addComment
     * to create a likes item; null arguments return false and add nothing.
     */
    private static boolean appendLike(ContentObject post, CCCommentObject like) {
        boolean z = false;
        if (like == null || post == null) {
            return false;
        }
        if (post.likes == null) {
            post.likes = new ArrayList(1);
        }
        if (post.likes.size() == 0) {
            z = true;
        }
        post.likes.add(like);
        return z;
    }

    /**
     * Removes the reaction of the user named by the first entry of emotionObject from the post's
     * emotion group with the same name, lowering both the post total and the group total. A group
     * left empty is dropped. When the post has no groups left, the emotions item at startIndex + 1
     * is removed and the slot shrunk. Only the first post with a matching postId and a non-empty
     * emotion list is handled.
     */
    public final void removeEmotion(CCEmotionListObject emotionObject, long postId) {
        if (emotionObject != null && !CollectionUtils3.isEmpty(emotionObject.emotions) && emotionObject.emotions.get(0) != null && emotionObject.emotions.get(0).originUser != null) {
            for (int k = 0; k < this.posts.size() && k < this.slots.size(); k++) {
                ContentObject post = this.posts.get(k);
                ComponentSlot slot = this.slots.get(k);
                if (post != null && slot != null && post.postId == postId && post.emotions != null
                        && !CollectionUtils3.isEmpty(post.emotions.emotionList)) {
                    CCEmotionListObject tmpEmotionObject = EmotionUtils2.findByName(post.emotions, emotionObject.emotionName);
                    if (tmpEmotionObject != null && !CollectionUtils3.isEmpty(tmpEmotionObject.emotions)) {
                        long uid = emotionObject.emotions.get(0).originUser.uid;
                        Iterator<CCCommentObject> it = tmpEmotionObject.emotions.iterator();
                        // Only that user's first entry is removed. The list is changed directly,
                        // and the loop breaks at once, so the iterator is not used again.
                        while (it.hasNext()) {
                            CCCommentObject item = it.next();
                            if (item != null && item.originUser != null && item.originUser.uid == uid) {
                                post.emotions.totalSize--;
                                tmpEmotionObject.totalSize--;
                                tmpEmotionObject.emotions.remove(item);
                                if (CollectionUtils3.isEmpty(tmpEmotionObject.emotions)) {
                                    post.emotions.emotionList.remove(tmpEmotionObject);
                                }
                                break;
                            }
                        }
                    } else if (tmpEmotionObject != null && CollectionUtils3.isEmpty(tmpEmotionObject.emotions)) {
                        post.emotions.emotionList.remove(tmpEmotionObject);
                        post.emotions.totalSize--;
                    }
                    if (CollectionUtils3.isEmpty(post.emotions.emotionList)) {
                        int endIndex = ComponentFactory.nextPosition(post, slot.startIndex);
                        if (endIndex > 0 && endIndex < this.items.size()) {
                            this.items.remove(endIndex);
                        }
                        slot.itemCount--;
                        recomputeStarts(k);
                        return;
                    }
                    return;
                }
            }
        }
    }
}
