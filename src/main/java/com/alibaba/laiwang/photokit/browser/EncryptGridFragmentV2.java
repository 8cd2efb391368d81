/*
 * Shows encrypted-message photos in a grid. It reads a serialized fetcher from the fragment
 * arguments, asks it asynchronously for messages, and flattens each message into PhotoItem cells
 * in the items list. The fetch callback rebuilds items through addMessages, which also sets
 * totalCount and picks selectedPosition, and then calls onDataLoaded. isLoading stays true from
 * the request until either callback runs. createAdapter and refreshAdapter both feed the adapter
 * from the same items list, and getSwipeObjects maps the cells currently on screen to their
 * picture views.
 */
package com.alibaba.laiwang.photokit.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.alibaba.laiwang.photokit.swipe.SwipeObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.PhotoItem;
import unnamed.PhotoItemGridAdapter;
import unnamed.ResourceIds;
import unnamed.SwipeObjectUtils;

/**
 * Grid of encrypted-message photos with one cell per PhotoItem. The adapter keeps its own copy of
 * the items, so each refresh hands it the items again.
 */
public class EncryptGridFragmentV2 extends BaseGridFragment {

    /**
     * Flattened cells for all fetched messages. addMessages clears and rebuilds it, and subclasses
     * that page in older messages extend it at the front; getItemCount reads its size.
     */
    protected List<PhotoItem> items = new ArrayList<PhotoItem>();
    /**
     * Fetcher taken from the arguments; addMessages also uses it to decide how a message becomes
     * photos. It stays null when the argument is missing, and then no load starts.
     */
    protected EncryptPhotoObjectsFetcher fetcher;

    /**
     * Returns null for null arguments, so callers must check the result before adding the
     * fragment.
     */
    public static EncryptGridFragmentV2 newInstance(Bundle args) {
        if (args == null) {
            return null;
        }

        EncryptGridFragmentV2 fragment = new EncryptGridFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadArguments(final Bundle args) {
        // Any object under this key that does not implement EncryptPhotoObjectsFetcher makes the
        // cast throw ClassCastException.
        fetcher = (EncryptPhotoObjectsFetcher) args.getSerializable("photoList_fetcher");

        Object messageObj = args.getSerializable("current_photo_object");
        // Only a PhotoObject is accepted as the current photo; anything else, including a missing
        // value, means no photo is preselected.
        final PhotoObject currentPhoto = (messageObj instanceof PhotoObject) ? (PhotoObject) messageObj : null;
        final boolean scrollToBottom = args.getBoolean("scroll_to_bottom", false);

        if (fetcher != null) {
            isLoading = true;
            Callback photoFetcherCallback = new Callback() {
                public void onProgress(Object object, int progress) {}
                public void onException(String code, String msg) {
                    isLoading = false;
                    onDataLoaded();
                }
                @Override
                public void onSuccess(Object result) {
                    List<Message> results = (List<Message>) result;
                    isLoading = false;
                    if (null != results && !results.isEmpty()) {
                        addMessages(results, currentPhoto, scrollToBottom);
                    }

                    onDataLoaded();
                }
            };

            // A fetcher that also implements the photo-and-video interface is asked for both media
            // kinds; any other fetcher is asked only for photos.
            if (fetcher instanceof EncryptPhotoAndVideoObjectsFetcher) {
                ((EncryptPhotoAndVideoObjectsFetcher) fetcher).fetchPhotoAndVideoObjects(photoFetcherCallback);
            } else {
                fetcher.fetchPhotoObjects(photoFetcherCallback);
            }
        }
    }

    @Override
    protected BasePictureListAdapter createAdapter() {
        BasePictureListAdapter adapter = new PhotoItemGridAdapter(getActivity(),
                items, fetcher);
        return adapter;
    }

    @Override
    protected void refreshAdapter(BasePictureListAdapter adapter) {
        ((PhotoItemGridAdapter) adapter).setItems(items);
    }

    @Override
    protected final int getItemCount() {
        return items.size();
    }

    /**
     * Rebuilds items from scratch, so calling it twice with the same messages does not duplicate
     * cells. Null messages, messages with no photos and null photos are skipped, and when several
     * photos equal currentPhoto the last one wins. Example: m1 with photos [a, b] and m2 with [c],
     * with currentPhoto equal to b, give items [a, b, c], totalCount 3 and selectedPosition 1;
     * with no match and scrollToBottom true, selectedPosition becomes 2.
     */
    protected final void addMessages(List<Message> messages, PhotoObject currentPhoto, boolean scrollToBottom) {
        items.clear();

        int selectIndex = -1;
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            Message m = messages.get(i);
            if (null == m) {
                continue;
            }

            PhotoItem item;
            // EncryptPhotoObjectsFetcherV2 is a separate interface, so this branch only runs for a
            // fetcher that implements both. Such a message can yield several cells, each pairing
            // the message with one of its photos.
            if (fetcher instanceof EncryptPhotoObjectsFetcherV2) {
                List<PhotoObject> photos = ((EncryptPhotoObjectsFetcherV2) fetcher).getPhotoObjectList(m);
                if (CollectionUtils.isEmpty((Collection<?>) photos)) {
                    continue;
                }
                for (final PhotoObject photo: photos) {
                    if (photo == null) {
                        continue;
                    }
                    item = new PhotoItem(m, photo);
                    items.add(item);

                    if (currentPhoto != null && currentPhoto.equals(photo)) {
                        // indexOf looks up the item just appended, so the position is that of the
                        // cell in the flattened list, not the message index.
                        selectIndex = items.indexOf(item);
                    }
                }
            } else {
                PhotoObject photo = null;
                // With a null fetcher every message yields no photo and is skipped, which leaves
                // items empty.
                if (fetcher != null) {
                    // A null preview parameter is passed; a message for which the fetcher returns
                    // no PhotoObject gets no cell.
                    photo = fetcher.getPhotoObject(m, null);
                }
                if (null == photo) {
                    continue;
                }

                item = new PhotoItem(m,photo);
                items.add(item);

                if (currentPhoto != null && currentPhoto.equals(photo)) {
                    selectIndex = items.indexOf(item);
                }
            }

        }
        totalCount = getItemCount();

        // A matched current photo takes priority over scrollToBottom; if neither applies,
        // selectedPosition keeps its earlier value. With zero items and scrollToBottom, the
        // position set is -1.
        if (-1 != selectIndex) {
            selectedPosition = selectIndex;
        } else if (scrollToBottom){
            selectedPosition = totalCount - 1;
        }
    }

    @Override
    public final ArrayList<SwipeObject> getSwipeObjects() {
        ArrayList<SwipeObject> swipeObjects = new ArrayList<>();
        // Only rows on screen have child views, so the loop walks the visible adapter positions
        // and maps each to a child index by subtracting start. For example, positions 12 to 20 map
        // to children 0 to 8.
        ListAdapter adapter = gridView.getAdapter();
        int start = gridView.getFirstVisiblePosition();
        int end = gridView.getLastVisiblePosition();
        for (int i = start; i <= end; i++) {
            // An exception for one position only skips that cell; the other cells are still
            // collected.
            try {
                Object photoItem = adapter.getItem(i);
                if (!(photoItem instanceof PhotoItem)) {
                    continue;
                }
                PhotoItem photo = (PhotoItem) photoItem;
                View view = gridView.getChildAt(i - start);
                if (view != null) {
                    View pictureView = view.findViewById(ResourceIds.id.iv_pic);
                    // The swipe object is keyed by the id of the cell's photo, not by its message;
                    // positions without a child view are left out.
                    swipeObjects.add(SwipeObjectUtils.createSwipeObject(photo.photo.id, pictureView));
                }
            } catch (Exception e) {

            }
        }
        return swipeObjects;
    }

}
