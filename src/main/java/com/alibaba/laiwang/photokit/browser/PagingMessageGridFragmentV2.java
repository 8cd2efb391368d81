/*
 * Pages backwards through message photos like PagingMessageGridFragment, but stores them as
 * flattened PhotoItem cells inherited from EncryptGridFragmentV2. The paging fetcher is stored
 * both as fetcher3 and as the inherited fetcher, so the inherited addMessages and
 * PhotoItem.buildItems turn messages into cells with it. initLoad fills the first batch through
 * addMessages. A pull on the refresh layout calls loadPre, converts the older messages into cells
 * and puts them in front of items. isLoading and the spinner follow whichever request is running,
 * and an optional head tip is shown above the grid.
 */
package com.alibaba.laiwang.photokit.browser;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.Collection;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DimenUtil;
import unnamed.Logger;
import unnamed.PhotoItem;
import unnamed.PhotoItemGridAdapter;
import unnamed.ResourceIds;
import unnamed.ResourceUtils;

public class PagingMessageGridFragmentV2 extends EncryptGridFragmentV2 {

    private final static String TAG = PagingMessageGridFragment.class.getSimpleName();

    /**
     * Paging fetcher. It stays null when the argument is of another type; then nothing loads and a
     * refresh stops at once.
     */
    PagingMessagePhotoVideoFetcher fetcher3;
    SwipeRefreshLayout refreshLayout;

    private String headTips;

    /**
     * Null arguments are logged and give a null fragment.
     */
    public static PagingMessageGridFragmentV2 newInstance3(Bundle args) {
        if (args == null) {
            Logger.warnNullArguments();
            return null;
        }

        PagingMessageGridFragmentV2 fragment = new PagingMessageGridFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void loadArguments(final Bundle args) {
        headTips = args.getString("photo_grid_head_tips");

        Object obj = args.getSerializable("photoList_fetcher");
        // The instanceof check ignores a fetcher of any other type instead of throwing.
        if (obj instanceof PagingMessagePhotoVideoFetcher) {
            fetcher3 = (PagingMessagePhotoVideoFetcher) obj;
        }

        if (fetcher3 == null) {
            return;
        }
        // This must be set before any data arrives. With a null fetcher, addMessages gets no photo
        // for any message and leaves items empty.
        fetcher = fetcher3;

        // Unlike PagingMessageGridFragment, the current item is read as a PhotoObject under
        // current_photo_object; any other value means nothing is preselected.
        Object messageObj = args.getSerializable("current_photo_object");
        final PhotoObject currentPhoto = (messageObj instanceof PhotoObject) ? (PhotoObject) messageObj : null;
        final boolean scrollToBottom = args.getBoolean("scroll_to_bottom", false);

        if (fetcher3 != null) {
            isLoading = true;
            Callback photoFetcherCallback = new Callback() {
                public void onProgress(Object object, int progress) {}
                @Override
                public void onException(String code, String msg) {
                    isLoading = false;
                    // refreshLayout is null until onCreateView runs, and this callback may arrive
                    // first.
                    if (null != refreshLayout) {
                        refreshLayout.setRefreshing(false);
                    }
                    onDataLoaded();
                }
                @Override
                public void onSuccess(Object result) {
                    List<Message> results = (List<Message>) result;
                    isLoading = false;
                    if (null != refreshLayout) {
                        refreshLayout.setRefreshing(false);
                    }

                    if (null != results && !results.isEmpty()) {
                        // addMessages clears items, so the first batch replaces any cells that
                        // already exist.
                        addMessages(results, currentPhoto, scrollToBottom);
                    }

                    onDataLoaded();
                }
            };

            // Only initLoad starts the first batch; the inherited fetch methods are not called
            // here.
            fetcher3.initLoad(photoFetcherCallback);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            refreshLayout = (SwipeRefreshLayout) view.findViewById(ResourceIds.id.swipe_layout);
            refreshLayout.setColorSchemeColors(ResourceUtils.getColor(ResourceIds.color.ui_common_blue2_color));
            refreshLayout.setEnabled(true);
            // If the initial request is still pending when the view is built, the spinner starts
            // here, because the callback that stops it may arrive later.
            if (isLoading) {
                refreshLayout.setRefreshing(true);
            }
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (null != fetcher3) {
                        isLoading = true;

                        fetcher3.loadPre(new Callback() {
                            @Override
                            public void onProgress(Object o, int i) {
                            }

                            @Override
                            public void onSuccess(Object result) {
                                List messages = (List) result;
                                isLoading = false;
                                refreshLayout.setRefreshing(false);

                                if (!CollectionUtils.isEmpty((Collection) messages)) {
                                    // Older messages become cells through the same fetcher that
                                    // addMessages uses, and the cells go in at index 0.
                                    // selectedPosition becomes the number of new cells, so the
                                    // cell that was first stays selected: 12 cells plus 4 new ones
                                    // move it from 0 to 4. Counts are in cells, not messages,
                                    // since one message can give several cells.
                                    List<PhotoItem> photoItems = PhotoItem.buildItems(fetcher, messages);
                                    if (!CollectionUtils.isEmpty((Collection) photoItems)) {
                                        int length = photoItems.size();
                                        items.addAll(0, photoItems);
                                        selectedPosition = length; //keep position
                                        totalCount += length;
                                    }

                                    // onDataLoaded runs whenever any messages arrived, even if
                                    // none produced a cell; for an empty result it is not called.
                                    onDataLoaded();
                                }
                            }

                            @Override
                            public void onException(String s, String s1) {
                                // On failure only the spinner stops and a toast reports the error;
                                // items are unchanged.
                                isLoading = false;
                                refreshLayout.setRefreshing(false);
                                DimenUtil.showToast(ResourceIds.string.and_load_error);
                            }
                        });


                    } else {
                        // Without a paging fetcher there is nothing older to load, so the spinner
                        // started by the pull stops at once.
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        }
        if (view != null) {
            TextView headTips = (TextView) view.findViewById(ResourceIds.id.tv_head_tips);
            // The local view shadows the field, hence this.headTips; null or empty text hides the
            // banner.
            if (TextUtils.isEmpty(this.headTips)) {
                headTips.setVisibility(View.GONE);
            } else {
                headTips.setText(this.headTips);
                headTips.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    protected final BasePictureListAdapter createAdapter() {
        // After loadArguments has found a paging fetcher, fetcher3 and the inherited fetcher are
        // the same object, so the adapter and addMessages share one fetcher.
        BasePictureListAdapter adapter = new PhotoItemGridAdapter(getActivity(), items, fetcher3);
        return adapter;
    }

    @Override
    protected final void refreshAdapter(BasePictureListAdapter adapter) {
        // The instanceof guard makes this a no-op for any other adapter type.
        if (adapter instanceof PhotoItemGridAdapter) {
            ((PhotoItemGridAdapter) adapter).setItems(items);
        }
    }


    @Override
    protected final int getLayoutId() {
        return ResourceIds.layout.fragment_layout_paging_grid;
    }

}
