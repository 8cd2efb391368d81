package com.alibaba.doraemon.impl.image;

import android.content.Context;
import android.widget.AbsListView;

import com.alibaba.doraemon.image.ImageDrawableRequest;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Preloads the images of the list items just past the visible ones (up to maxPreload items in the
 * direction of the scroll); it keeps the urls of the last maxCached images asked for.
 */
public class ListPreLoader<T> {
    protected final Context context;
    private final PreloadModelProvider<T> provider;
    private final int maxPreload;
    private final int maxCached;
    private final Set<String> requested = new LinkedHashSet<>();
    private int lastFirstVisible = -1;

    public ListPreLoader(Context context, PreloadModelProvider<T> provider, int maxPreload, int maxCached, boolean enabled) {
        this.context = context;
        this.provider = enabled ? provider : null;
        this.maxPreload = maxPreload;
        this.maxCached = maxCached;
    }

    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        if (provider == null || firstVisible < 0 || totalCount <= 0) {
            return;
        }
        boolean down = firstVisible >= lastFirstVisible;
        lastFirstVisible = firstVisible;
        int from = down ? firstVisible + visibleCount + 1 : firstVisible - 1;
        for (int i = 0; i < maxPreload; i++) {
            int position = down ? from + i : from - i;
            if (position < 0 || position >= totalCount) {
                break;
            }
            List<T> items = provider.getPreloadItems(position);
            if (items == null) {
                continue;
            }
            for (T item : items) {
                ImageDrawableRequest request = provider.getPreloadRequest(item);
                if (request != null && request.getUrl() != null) {
                    requested.add(request.getUrl());
                }
            }
        }
        while (requested.size() > maxCached) {
            requested.remove(requested.iterator().next());
        }
    }

    public void onDestroy() {
        requested.clear();
    }

    /** Tells the preloader which items a list position holds and which image each needs. */
    public interface PreloadModelProvider<T> {
        List<T> getPreloadItems(int position);

        ImageDrawableRequest getPreloadRequest(T item);
    }
}
