package com.alibaba.laiwang.photokit.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PhotoItem;

/**
 * The grids of encrypted chat pictures and the paged grid, as the picture list screen shows them,
 * each loading its messages through the fetcher in its arguments.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class EncryptGridFragmentTest {

    static MessageImpl message(long mid) {
        MessageImpl message = new MessageImpl();
        message.mMid = mid;
        message.mCreatedAt = 1000L * mid;
        return message;
    }

    /** Answers each message as one picture, or two for a V2 fetcher; pages come before the first. */
    static class Fetcher implements PagingMessagePhotoVideoFetcher, EncryptPhotoObjectsFetcherV2<Void> {
        final List<Message> first;
        final List<Message> earlier;
        final boolean twoPerMessage;

        Fetcher(List<Message> first, List<Message> earlier, boolean twoPerMessage) {
            this.first = first;
            this.earlier = earlier;
            this.twoPerMessage = twoPerMessage;
        }

        @Override public void initLoad(Callback<List<Message>> callback) { callback.onSuccess(first); }

        @Override public void loadPre(Callback<List<Message>> callback) {
            if (earlier == null) {
                callback.onException("-1", "offline");
            } else {
                callback.onSuccess(earlier);
            }
        }

        @Override public void loadNext(Callback<List<Message>> callback) { }

        @Override public void fetchPhotoAndVideoObjects(Callback<List<Message>> callback) { callback.onSuccess(first); }

        @Override public void fetchPhotoObjects(Callback<List<Message>> callback) { callback.onSuccess(first); }

        @Override public PhotoObject getPhotoObject(Message message, String previewPara) {
            PhotoObject photo = new PhotoObject();
            photo.id = message.messageId();
            photo.url = "pic" + message.messageId();
            return photo;
        }

        @Override public List<PhotoObject> getPhotoObjectList(Message message) {
            List<PhotoObject> photos = new ArrayList<>();
            photos.add(getPhotoObject(message, null));
            if (twoPerMessage) {
                PhotoObject second = getPhotoObject(message, null);
                second.url = second.url + "-2";
                photos.add(second);
            }
            return photos;
        }

        @Override public void getPhotoUrl(Message message, Callback<String> callback) { }

        @Override public void cancelGet(Message message) { }
    }

    private static View show(BaseGridFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment.getView();
    }

    @Test
    public void encryptedGridShowsTheFetchedMessagesAndSelectsTheCurrentOne() {
        MessageImpl current = message(2);
        Bundle args = new Bundle();
        args.putSerializable("photoList_fetcher", new Fetcher(Arrays.asList(message(1), current, message(3)), null, false));
        args.putSerializable("current_photo", current);
        EncryptGridFragment fragment = EncryptGridFragment.newInstance(args);

        GridView grid = (GridView) show(fragment).findViewById(R.id.grid_view);

        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(1, fragment.selectedPosition);
        assertEquals(3, fragment.totalCount);
    }

    @Test
    public void encryptedGridV2GivesOneCellPerPictureOfAMessage() {
        Bundle args = new Bundle();
        args.putSerializable("photoList_fetcher", new Fetcher(Arrays.asList(message(1), message(2)), null, true));
        args.putBoolean("scroll_to_bottom", true);
        EncryptGridFragmentV2 fragment = EncryptGridFragmentV2.newInstance(args);

        GridView grid = (GridView) show(fragment).findViewById(R.id.grid_view);

        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getItem(1) instanceof PhotoItem);
        assertEquals(3, fragment.selectedPosition);
    }

    @Test
    public void pagedGridPutsEarlierMessagesInFrontAndKeepsItsPlace() {
        Bundle args = new Bundle();
        args.putSerializable("photoList_fetcher", new Fetcher(Arrays.asList(message(5), message(6)),
                Arrays.asList(message(3), message(4)), false));
        args.putString("photo_grid_head_tips", "Only the last 30 days");
        PagingMessageGridFragmentV2 fragment = PagingMessageGridFragmentV2.newInstance3(args);
        View view = show(fragment);
        GridView grid = (GridView) view.findViewById(R.id.grid_view);
        TextView tips = (TextView) view.findViewById(R.id.tv_head_tips);
        assertEquals("Only the last 30 days", tips.getText().toString());
        assertEquals(2, grid.getAdapter().getCount());

        fragment.refreshLayout.setRefreshing(true);
        pullToRefresh(fragment.refreshLayout);

        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(3L, ((PhotoItem) grid.getAdapter().getItem(0)).message.messageId());
        assertEquals(2, fragment.selectedPosition);
        assertEquals(4, fragment.totalCount);
    }

    @Test
    public void aFailedPageLoadSaysSoAndStopsRefreshing() {
        Bundle args = new Bundle();
        args.putSerializable("photoList_fetcher", new Fetcher(Arrays.asList(message(5)), null, false));
        PagingMessageGridFragmentV2 fragment = PagingMessageGridFragmentV2.newInstance3(args);
        show(fragment);

        fragment.refreshLayout.setRefreshing(true);
        pullToRefresh(fragment.refreshLayout);

        assertEquals("Loading failed", ShadowToast.getTextOfLatestToast());
        assertEquals(false, fragment.refreshLayout.isRefreshing());
        assertEquals(1, fragment.totalCount);
    }

    private static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }
}
