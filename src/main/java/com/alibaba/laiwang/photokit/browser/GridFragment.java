/*
 * Shows a grid of PhotoObjects that arrive either directly, as a serialized array in the
 * arguments, or asynchronously from a PhotoObjectsFetcher. Both paths end in addPhotoObjects,
 * which refills photoObjects, sets totalCount and chooses selectedPosition. Only the fetcher path
 * marks isLoading, until its callback runs and then calls onDataLoaded. The adapter is built over
 * the photoObjects list and is refreshed only by notification, and getSwipeObjects pairs each
 * visible PhotoObject with its picture view.
 */
package com.alibaba.laiwang.photokit.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.alibaba.laiwang.photokit.swipe.SwipeObject;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.PhotoObjectGridAdapter;
import unnamed.ResourceIds;
import unnamed.SwipeObjectUtils;

public class GridFragment extends BaseGridFragment {
    private final static String TAG = GridFragment.class.getSimpleName();
    
    /**
     * Backing list for the adapter and for getItemCount. addPhotoObjects clears and refills it in
     * place and never replaces it, so the list given to the adapter is the one that changes.
     */
    private List<PhotoObject> photoObjects = new ArrayList<PhotoObject>();

    /**
     * 参数："photoList", "photoList_fetcher", "current_photo", "scroll_to_bottom"
     */
    public static GridFragment newInstance(Bundle args) {
        // Null arguments are logged and give a null fragment instead of throwing.
        if (args == null) {
            Logger.warnNullArguments();

            return null;
        }

        GridFragment fragment = new GridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void loadArguments(final Bundle args) {
        // A non-null photoList array wins and the fetcher is then ignored. The array path finishes
        // synchronously and never sets isLoading.
        Object[] photoObjects =(Object[])args
                .getSerializable("photoList");
        PhotoObjectsFetcher fetcher = (PhotoObjectsFetcher) args
                .getSerializable("photoList_fetcher");
        // The cast throws ClassCastException if current_photo holds something other than a
        // PhotoObject.
        final PhotoObject currentPhoto = (PhotoObject) args
                .getSerializable("current_photo");
        final boolean scrollToBottom = args.getBoolean(
                "scroll_to_bottom", false);

        if (photoObjects != null) {
            // -1 tells addPhotoObjects that there is no index hint from a fetcher.
            addPhotoObjects(photoObjects, currentPhoto, scrollToBottom, -1);
        } else if (fetcher != null) {
            isLoading = true;
            Callback photoFetcherCallback = new Callback() {
                public void onProgress(Object object, int progress) {
                }

                public void onException(String code, String msg) {
                    isLoading = false;
                    onDataLoaded();
                }

                @Override
                public void onSuccess(Object result) {
                    // The result carries the objects array plus curIndex, which becomes the
                    // initial selection unless currentPhoto matches.
                    PhotoFetcherResult results = (PhotoFetcherResult) result;
                    isLoading = false;

                    if ((null != results) && (null != results.objects)
                            && (results.objects.length > 0)) {
                        addPhotoObjects(results.objects, currentPhoto,
                                scrollToBottom, results.curIndex);
                    }
                    onDataLoaded();
                }
            };

            // Photo-and-video fetchers are asked for both kinds; any other fetcher is asked only
            // for photos.
            if (fetcher instanceof PhotoAndVideoObjectsFetcher) {
                ((PhotoAndVideoObjectsFetcher) fetcher)
                        .fetchPhotoAndVideoObjects(photoFetcherCallback);
            } else {
                fetcher.fetchPhotoObjects(photoFetcherCallback);
            }
        }
    }

    @Override
    protected final BasePictureListAdapter createAdapter() {
        BasePictureListAdapter adapter = new PhotoObjectGridAdapter(getActivity(), photoObjects);
        return adapter;
    }

    @Override
    protected final void refreshAdapter(BasePictureListAdapter adapter) {
        // Unlike the item-based grids, no list is passed again here. The adapter was built with
        // the photoObjects list that addPhotoObjects mutates in place, and it is only notified.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final int getItemCount() {
        return photoObjects.size();
    }

    /**
     * The parameter shadows the field, which is why the list is reached through this. Entries that
     * are not PhotoObjects are dropped, so totalCount first holds the raw length, used only as the
     * loop bound, and then the number kept. Example: [A, "x", B] with curIndex -1, no currentPhoto
     * and scrollToBottom true gives [A, B], totalCount 2 and selectedPosition 1.
     */
    private final void addPhotoObjects(Object[] photoObjects,
            PhotoObject currentPhoto, boolean scrollToBottom, int curIndex) {
        this.photoObjects.clear();
        boolean isSetSelectivePosition = false;
        totalCount = photoObjects.length;

        if (curIndex != -1) {
            selectedPosition = curIndex;
            isSetSelectivePosition = true;
        }

        for (int i = 0; i < totalCount; ++i) {
            if (photoObjects[i] instanceof PhotoObject) {
                this.photoObjects.add((PhotoObject) photoObjects[i]);
                // A currentPhoto match overrides curIndex. The position stored is the index in the
                // list of photo objects.
                if ((currentPhoto != null)
                        && (currentPhoto.equals(photoObjects[i]))) {
                    selectedPosition = this.photoObjects.size() - 1;
                    isSetSelectivePosition = true;
                }
            }
        }

        totalCount = this.photoObjects.size();

        // scrollToBottom applies only when neither curIndex nor a currentPhoto match chose a
        // position; on an empty result it sets -1.
        if ((false == isSetSelectivePosition) && (true == scrollToBottom)) {
            selectedPosition = totalCount - 1;
        }
    }

    @Override
    public final ArrayList<SwipeObject> getSwipeObjects() {
        ArrayList<SwipeObject> swipeObjects = new ArrayList<>();
        ListAdapter adapter = gridView.getAdapter();
        int start = gridView.getFirstVisiblePosition();
        // Only rows on screen have children, so each visible adapter position maps to a child view
        // by subtracting start.
        int end = gridView.getLastVisiblePosition();
        for (int i = start; i <= end; i++) {
            // An exception for one position only skips that cell.
            try {
                Object photoItem = adapter.getItem(i);
                if (!(photoItem instanceof PhotoObject)) {
                    continue;
                }
                PhotoObject photo = (PhotoObject) photoItem;
                View view = gridView.getChildAt(i - start);
                if (view != null) {
                    View pictureView = view.findViewById(ResourceIds.id.iv_pic);
                    // The swipe object pairs the photo id with the cell's picture view; positions
                    // without a child view are left out.
                    swipeObjects.add(SwipeObjectUtils.createSwipeObject(photo.id, pictureView));
                }
            } catch (Exception e) {

            }

        }
        return swipeObjects;
    }
}
