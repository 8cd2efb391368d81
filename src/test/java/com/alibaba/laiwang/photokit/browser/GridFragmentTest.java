package com.alibaba.laiwang.photokit.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The photo grid as a screen shows it: pictures passed in the arguments, or loaded by a fetcher.
 */
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class GridFragmentTest {

    private static PhotoObject photo(long id, String url) {
        PhotoObject photo = new PhotoObject();
        photo.id = id;
        photo.url = url;
        return photo;
    }

    private static GridView show(BaseGridFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return (GridView) fragment.getView().findViewById(R.id.grid_view);
    }

    @Test
    public void showsThePicturesOfTheArgumentsAndSelectsTheCurrentOne() {
        PhotoObject[] photos = {photo(1, "a"), photo(2, "b"), photo(3, "c")};
        Bundle args = new Bundle();
        args.putSerializable("photoList", photos);
        args.putSerializable("current_photo", photo(2, "b"));
        GridFragment fragment = GridFragment.newInstance(args);

        GridView grid = show(fragment);

        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(1, fragment.selectedPosition);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void loadsThroughTheFetcherWhenNoListIsGiven() {
        Bundle args = new Bundle();
        args.putSerializable("photoList_fetcher", (PhotoObjectsFetcher) callback -> {
            PhotoFetcherResult result = new PhotoFetcherResult();
            result.objects = new PhotoObject[]{photo(7, "x"), photo(8, "y")};
            result.curIndex = 1;
            callback.onSuccess(result);
        });
        GridFragment fragment = GridFragment.newInstance(args);

        GridView grid = show(fragment);

        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(1, fragment.selectedPosition);
        assertSame(PhotoObject.class, grid.getAdapter().getItem(0).getClass());
    }

    @Test
    public void aFailedLoadShowsTheEmptyNote() {
        Bundle args = new Bundle();
        args.putSerializable("photoList_fetcher", (PhotoObjectsFetcher) callback -> callback.onException("-1", "offline"));
        GridFragment fragment = GridFragment.newInstance(args);

        GridView grid = show(fragment);

        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
    }
}
