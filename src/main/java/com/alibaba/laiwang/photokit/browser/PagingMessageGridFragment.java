/*
 * Shows message photos in a grid that pages backwards. The first batch comes from
 * PagingMessagePhotoVideoFetcher.initLoad, and a pull on the SwipeRefreshLayout asks loadPre for
 * older messages and puts them in front. setMessages, createAdapter and refreshAdapter keep the
 * inherited messages list and the adapter in step, while isLoading and the refresh spinner track
 * whichever request is running. refreshLayout is assigned only in onCreateView, so the initial
 * callback checks it for null. A head tip from the arguments is shown above the grid when present.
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
import unnamed.PhotoGridAdapter;
import unnamed.ResourceIds;
import unnamed.ResourceUtils;

public class PagingMessageGridFragment extends EncryptGridFragment {

    private final static String TAG = PagingMessageGridFragment.class.getSimpleName();

    /**
     * Set only when the fetcher argument implements the paging interface; without it no load
     * happens, and a pull to refresh just stops the spinner.
     */
    PagingMessagePhotoVideoFetcher fetcher2;
    SwipeRefreshLayout refreshLayout;

    /**
     * Text for the optional banner; null or empty hides it.
     */
    private String headTips;

    /**
     * Null arguments are logged and give a null fragment.
     */
    public static PagingMessageGridFragment newInstance2(Bundle args) {
        if (args == null) {
            Logger.warnNullArguments();
            return null;
        }

        PagingMessageGridFragment fragment = new PagingMessageGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void loadArguments(final Bundle args) {
        headTips = args.getString("photo_grid_head_tips");

        Object obj = args.getSerializable("photoList_fetcher");
        // The instanceof check ignores a fetcher of any other type instead of throwing
        // ClassCastException.
        if (obj instanceof PagingMessagePhotoVideoFetcher) {
            fetcher2 = (PagingMessagePhotoVideoFetcher) obj;
        }

        if (fetcher2 == null) {
            // Returning here leaves isLoading untouched and starts no request.
            return;
        }

        // Here the current item is a Message, not a PhotoObject; it goes to setMessages together
        // with scrollToBottom once data arrives.
        final Message currentPhoto = (Message) args.getSerializable("current_photo");
        final boolean scrollToBottom = args.getBoolean("scroll_to_bottom", false);

        if (fetcher2 != null) {
            isLoading = true;
            Callback photoFetcherCallback = new Callback() {
                public void onProgress(Object object, int progress) {}
                @Override
                public void onException(String code, String msg) {
                    isLoading = false;
                    // This callback may run before onCreateView has assigned refreshLayout, hence
                    // the null check.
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
                        setMessages(results, currentPhoto, scrollToBottom);
                    }

                    onDataLoaded();
                }
            };

            // The first batch comes from initLoad; later, older batches come from loadPre in the
            // refresh handler.
            fetcher2.initLoad(photoFetcherCallback);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            refreshLayout = (SwipeRefreshLayout) view.findViewById(ResourceIds.id.swipe_layout);
            refreshLayout.setColorSchemeColors(ResourceUtils.getColor(ResourceIds.color.ui_common_blue2_color));
            refreshLayout.setEnabled(true);
            // If the initial request is still pending when the view is built, the spinner is
            // started here, because the callback that stops it may arrive later.
            if (isLoading) {
                refreshLayout.setRefreshing(true);
            }
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (null != fetcher2) {
                        isLoading = true;

                        fetcher2.loadPre(new Callback() {
                            @Override
                            public void onProgress(Object o, int i) {
                            }

                            @Override
                            public void onSuccess(Object result) {
                                List loaded = (List) result;
                                isLoading = false;
                                refreshLayout.setRefreshing(false);

                                if (!CollectionUtils.isEmpty((Collection) loaded)) {
                                    int length = loaded.size();
                                    // Older messages go in at index 0. Setting selectedPosition to
                                    // the number loaded points at the item that was first before
                                    // the insert: with 20 messages and 5 loaded, that item moves
                                    // from index 0 to 5. totalCount grows by the same number, and
                                    // onDataLoaded runs only when something was loaded.
                                    messages.addAll(0, loaded);
                                    selectedPosition = length; //keep position
                                    totalCount += length;
                                    onDataLoaded();
                                }
                            }

                            @Override
                            public void onException(String s, String s1) {
                                // On failure only the spinner stops and a toast reports the error;
                                // the list is unchanged.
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
            // The local view shadows the field, hence this.headTips. TextUtils.isEmpty treats null
            // and empty alike, so a missing argument hides the banner.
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
        // The adapter is given the inherited messages list and the paging fetcher.
        BasePictureListAdapter adapter = new PhotoGridAdapter(getActivity(), messages, fetcher2);
        return adapter;
    }

    @Override
    protected final void refreshAdapter(BasePictureListAdapter adapter) {
        // The instanceof guard makes this a no-op for any other adapter type.
        if (adapter instanceof PhotoGridAdapter) {
            ((PhotoGridAdapter) adapter).setMessages(messages);
        }
    }

    @Override
    protected final int getLayoutId() {
        return ResourceIds.layout.fragment_layout_paging_grid;
    }

}
