package com.alibaba.laiwang.photokit.browser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.android.rimet.R;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.ArrayList;

/**
 * Grid of pictures. Subclasses read their arguments in loadArguments (possibly loading
 * asynchronously with isLoading set), build the adapter, and call onDataLoaded once the data is
 * in; the grid then refreshes and scrolls to selectedPosition.
 */
public abstract class BaseGridFragment extends Fragment {

    protected GridView gridView;
    protected View emptyView;
    protected BasePictureListAdapter adapter;
    protected boolean isLoading;
    protected int totalCount;
    protected int selectedPosition = -1;

    private AdapterView.OnItemClickListener onItemClickListener;
    private VideoLoadingStateFetcher videoLoadingStateFetcher;

    protected abstract void loadArguments(Bundle args);

    protected abstract BasePictureListAdapter createAdapter();

    protected abstract void refreshAdapter(BasePictureListAdapter adapter);

    protected abstract int getItemCount();

    public abstract ArrayList<SwipeObject> getSwipeObjects();

    protected int getLayoutId() {
        return R.layout.fragment_layout_grid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            loadArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        emptyView = view.findViewById(R.id.empty_view);
        adapter = createAdapter();
        adapter.setVideoLoadingChecker(videoLoadingStateFetcher);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);
        onDataLoaded();
        return view;
    }

    /**
     * Shows what is loaded now: refreshes the adapter, shows the empty note when nothing is there
     * and loading is over, and scrolls to the selected picture.
     */
    protected void onDataLoaded() {
        if (gridView == null || adapter == null) {
            return;
        }
        refreshAdapter(adapter);
        boolean empty = getItemCount() == 0;
        if (emptyView != null) {
            emptyView.setVisibility(empty && !isLoading ? View.VISIBLE : View.GONE);
        }
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            gridView.setSelection(selectedPosition);
        }
    }

    public void refresh() {
        onDataLoaded();
    }

    public void updateArguments(Bundle args) {
        if (args != null) {
            loadArguments(args);
            onDataLoaded();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
        if (gridView != null) {
            gridView.setOnItemClickListener(listener);
        }
    }

    public void setVideoLoadingStateFetcher(VideoLoadingStateFetcher fetcher) {
        videoLoadingStateFetcher = fetcher;
        if (adapter != null) {
            adapter.setVideoLoadingChecker(fetcher);
        }
    }
}
