package com.alibaba.laiwang.photokit.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalk.photoui.activitys.PictureListActivity;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen photo browser, opened as the program opens it: a picture clicked in a conversation's
 * picture list (opened through the photo UI module) opens the photo browser screen holding it at that
 * picture. The fetcher case is held by a plain activity, as an outside host passes its fetcher.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    private static PhotoObject photo(long id, String url) {
        PhotoObject photo = new PhotoObject();
        photo.id = id;
        photo.url = url;
        return photo;
    }

    private static BrowserFragment show(Bundle args) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowserFragment fragment = BrowserFragment.newInstance(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** The conversation's picture list with the photos, a click on the one at the position, the browser it opens. */
    private static BrowserFragment openFromThePictureList(int position, PhotoObject... photos) {
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoUIInterface.getInstance().openPhotoBrowser(settings, (PhotoObjectsFetcher) callback -> {
            PhotoFetcherResult result = new PhotoFetcherResult();
            result.objects = photos;
            callback.onSuccess(result);
        }, new Bundle());
        PictureListActivity list = Robolectric.buildActivity(PictureListActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) list.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent started = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PicViewActivity.class.getName(), started.getComponent().getClassName());
        PicViewActivity browser = Robolectric.buildActivity(PicViewActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return (BrowserFragment) browser.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void opensOnTheCurrentPhotoAndTellsItsHostOfASaveClick() {
        BrowserFragment fragment = openFromThePictureList(1, photo(1, "/sdcard/a.jpg"), photo(2, "/sdcard/b.jpg"));
        final List<Object> clicks = new ArrayList<>();
        fragment.setOnBrowserListener((view, position, photo) -> {
            clicks.add(position);
            clicks.add(photo.id);
        });

        assertEquals(2, fragment.pager.getAdapter().getCount());
        assertEquals(1, fragment.getCurrentIndex());
        assertEquals("2/2", ((TextView) fragment.getView().findViewById(R.id.tv_pic_indicator)).getText().toString());

        View save = fragment.getView().findViewById(R.id.iv_pic_save);
        save.performClick();
        assertEquals(2, clicks.size());
        assertEquals(1, clicks.get(0));
        assertEquals(2L, clicks.get(1));
        assertEquals(View.GONE, save.getVisibility());

        PhotoObject removed = fragment.removeCurrentPhoto();
        assertEquals(2L, removed.id);
        assertEquals(1, fragment.pager.getAdapter().getCount());
        assertEquals("1/1", ((TextView) fragment.getView().findViewById(R.id.tv_pic_indicator)).getText().toString());
    }

    @Test
    public void photosFromTheFetcherOfAnOutsideHostAreShownByTheirBigUrl() {
        Bundle args = new Bundle();
        args.putSerializable("photoList_fetcher", (PhotoObjectsFetcher) callback -> {
            PhotoFetcherResult result = new PhotoFetcherResult();
            result.objects = new PhotoObject[]{photo(7, "https://pics.example.org/7.png"), photo(8, "/sdcard/8.jpg")};
            result.curIndex = 0;
            callback.onSuccess(result);
        });
        BrowserFragment fragment = show(args);

        assertEquals(2, fragment.pager.getAdapter().getCount());
        PhotoObject outside = fragment.items.get(0).photo;
        assertNull(outside.url);
        assertEquals("https://pics.example.org/7.png", outside.bigUrl);
        assertEquals("https://pics.example.org/7.png", fragment.getPhotoUrl(0));
        assertEquals("/sdcard/8.jpg", fragment.getPhotoUrl(1));
    }
}
