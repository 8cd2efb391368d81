package com.alibaba.android.dingtalk.photoui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalkim.impls.MsgPagingPhotoAndVideoFetcher;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.android.rimet.R;
import com.alibaba.laiwang.photokit.browser.BrowserFragment;
import com.alibaba.laiwang.photokit.browser.EncryptGridFragment;
import com.alibaba.laiwang.photokit.browser.EncryptGridFragmentV2;
import com.alibaba.laiwang.photokit.browser.EncryptPhotoFragmentV2;
import com.alibaba.laiwang.photokit.browser.PicViewActivity;
import com.alibaba.laiwang.photokit.browser.GridFragment;
import com.alibaba.laiwang.photokit.browser.PagingMessageGridFragment;
import com.alibaba.laiwang.photokit.browser.PagingMessagePhotoVideoFetcher;
import com.alibaba.laiwang.photokit.browser.EncryptPhotoObjectsFetcher;
import com.alibaba.laiwang.photokit.browser.PhotoFetcherResult;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.server.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import unnamed.EncryptConversationManager;

/**
 * The picture list screen, opened as the conversation settings open it: through the photo UI
 * module with the fetcher of the conversation's pictures.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class PictureListActivityTest {

    private static PhotoObject photo(long id) {
        PhotoObject photo = new PhotoObject();
        photo.id = id;
        photo.url = "pic" + id;
        return photo;
    }

    private static MessageImpl message(long mid) {
        MessageImpl message = new MessageImpl();
        message.mMid = mid;
        message.mCreatedAt = 1000L * mid;
        return message;
    }

    /** Opens the list through the module as its caller does and starts the screen it asked for. */
    private static PictureListActivity open(java.util.function.Consumer<FragmentActivity> caller) {
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        caller.accept(settings);
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(PictureListActivity.class.getName(), started.getComponent().getClassName());
        PictureListActivity activity = Robolectric.buildActivity(PictureListActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsTheConversationPicturesInAGrid() {
        Bundle bundle = new Bundle();
        bundle.putString("custom_title", "Pictures and videos");
        PictureListActivity activity = open(settings -> PhotoUIInterface.getInstance().openPhotoBrowser(settings,
                (PhotoObjectsFetcher) callback -> {
                    PhotoFetcherResult result = new PhotoFetcherResult();
                    result.objects = new PhotoObject[]{photo(1), photo(2), photo(3)};
                    callback.onSuccess(result);
                }, bundle));

        assertTrue(activity.gridFragment instanceof GridFragment);
        GridView grid = (GridView) activity.gridFragment.getView().findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Pictures and videos", String.valueOf(activity.getSupportActionBar().getTitle()));
    }

    /** The pictures of an encrypted conversation: each message one picture. */
    static class EncryptFetcher implements EncryptPhotoObjectsFetcher<Void> {
        final List<Message> messages;

        EncryptFetcher(List<Message> messages) {
            this.messages = messages;
        }

        @Override public void fetchPhotoObjects(Callback<List<Message>> callback) { callback.onSuccess(messages); }

        @Override public PhotoObject getPhotoObject(Message message, String previewPara) { return photo(message.messageId()); }

        @Override public void getPhotoUrl(Message message, Callback<String> callback) { }

        @Override public void cancelGet(Message message) { }
    }

    @Test
    public void anEncryptedConversationGetsTheEncryptedGrid() {
        final List<Message> messages = Arrays.<Message>asList(message(1), message(2));
        PictureListActivity activity = open(settings -> PhotoUIInterface.getInstance().openPhotoBrowser(settings,
                new EncryptFetcher(messages), new Bundle()));

        assertTrue(activity.gridFragment instanceof EncryptGridFragment);
        assertEquals(2, ((GridView) activity.gridFragment.getView().findViewById(R.id.grid_view)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.chat_action_bar_title_pic), String.valueOf(activity.getSupportActionBar().getTitle()));
    }

    /** The pictures and videos of a conversation, page by page; earlier pages are none. */
    static class PagingFetcher extends EncryptFetcher implements PagingMessagePhotoVideoFetcher {
        PagingFetcher(List<Message> messages) {
            super(messages);
        }

        @Override public void initLoad(Callback<List<Message>> callback) { callback.onSuccess(messages); }

        @Override public void loadPre(Callback<List<Message>> callback) { callback.onSuccess(new java.util.ArrayList<Message>()); }

        @Override public void loadNext(Callback<List<Message>> callback) { }

        @Override public void fetchPhotoAndVideoObjects(Callback<List<Message>> callback) { callback.onSuccess(messages); }
    }

    @Test
    public void aPagedListWinsOverTheEncryptedOne() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_encrypt_fragment", true);
        PictureListActivity activity = open(settings -> PhotoUIInterface.getInstance().openPhotoBrowser(settings,
                new PagingFetcher(Arrays.<Message>asList(message(1), message(2), message(3))), bundle));

        assertTrue(activity.gridFragment instanceof PagingMessageGridFragment);
        assertEquals(3, ((GridView) activity.gridFragment.getView().findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    @Test
    public void aVideoClickedInTheChatIsShownAsLoading() {
        PictureListActivity activity = open(settings -> PhotoUIInterface.getInstance().openPhotoBrowser(settings,
                (PhotoObjectsFetcher) callback -> callback.onSuccess(new PhotoFetcherResult()), new Bundle()));
        assertFalse(activity.isVideoLoading(7));

        Intent click = new Intent("im_action_video_message_click").putExtra("mid", 7L).putExtra("loading_state", 1);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(click);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isVideoLoading(7));
        assertFalse(activity.isVideoLoading(8));
    }

    @Test
    public void anEncryptedPictureClickedOpensTheEncryptedBrowserAtIt() {
        MessageImpl picture = message(2);
        picture.mContent = () -> 203;
        final List<Message> messages = Arrays.<Message>asList(message(1), picture);
        PictureListActivity activity = open(settings -> PhotoUIInterface.getInstance().openPhotoBrowser(settings,
                new EncryptFetcher(messages), new Bundle()));
        GridView grid = (GridView) activity.gridFragment.getView().findViewById(R.id.grid_view);
        android.view.View cell = grid.getAdapter().getView(1, null, grid);
        grid.performItemClick(cell, 1, 1);

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PicViewActivity.class.getName(), started.getComponent().getClassName());
        PicViewActivity browser = Robolectric.buildActivity(PicViewActivity.class, started).setup().get();
        EncryptPhotoFragmentV2 fragment = (EncryptPhotoFragmentV2)
                browser.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(2L, ((Message) fragment.getArguments().getSerializable("current_photo")).messageId());
        assertTrue(fragment.isAdded());
    }

    /** A group of the signed-in person where another member sent three pictures, kept by the server. */
    private static Conversation groupWithPictures(long owner) throws Exception {
        AuthService.getInstance().autoLogin(owner);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Trip");
        params.setOpenIds(Arrays.asList(owner, owner + 1));
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override public void onSuccess(Conversation result) { created[0] = result; }

            @Override public void onException(String code, String reason) { }

            @Override public void onProgress(Conversation data, int progress) { }
        }, params);
        ShadowLooper.idleMainLooper();
        for (int i = 1; i <= 3; i++) {
            ImServer.get().sendMessage(owner + 1, created[0].conversationId(), 2, "/sdcard/pic" + i + ".jpg");
        }
        return created[0];
    }

    /** Taps the grid's item at the position and opens the browser it starts, with its pictures loaded. */
    private static Fragment tap(PictureListActivity list, int position) {
        GridView grid = (GridView) list.gridFragment.getView().findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent started = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PicViewActivity.class.getName(), started.getComponent().getClassName());
        PicViewActivity browser = Robolectric.buildActivity(PicViewActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return browser.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static String indicator(Fragment browser) {
        return ((TextView) browser.getView().findViewById(R.id.tv_pic_indicator)).getText().toString();
    }

    /** A chat's pictures as its settings open them: the three the server keeps, a tap opening the browser at that one. */
    @Test
    public void aChatsPictureTappedOpensInTheBrowser() throws Exception {
        Conversation group = groupWithPictures(4301L);
        PictureListActivity list = open(settings -> ConversationSettingUtils.navToPhotoBrowser(settings, group, 0L));

        BrowserFragment browser = (BrowserFragment) tap(list, 1);
        assertEquals("2/3", indicator(browser));
        assertEquals("/sdcard/pic2.jpg", browser.getPhotoUrl(browser.getCurrentIndex()));
    }

    /** The chat's pictures page by page (the paging fetcher the settings hand over): a tap opens the browser at it. */
    @Test
    public void aPagedChatsPictureTappedOpensInTheBrowser() throws Exception {
        Conversation group = groupWithPictures(4311L);
        PictureListActivity list = open(settings -> PhotoUIInterface.getInstance().openPhotoBrowser(settings,
                new MsgPagingPhotoAndVideoFetcher(group, null), new Bundle()));

        assertTrue(list.gridFragment instanceof PagingMessageGridFragment);
        EncryptPhotoFragmentV2 browser = (EncryptPhotoFragmentV2) tap(list, 2);
        assertEquals("3/3", indicator(browser));
    }

    /** An encrypted chat's pictures fill the encrypted grid (either kind) when the server answers; a tap opens the encrypted browser at it. */
    @Test
    public void anEncryptedChatsPicturesFillTheGridAndOpen() throws Exception {
        Conversation group = groupWithPictures(4321L);
        EncryptConversationManager.getEncryptCids().add(group.conversationId());
        try {
            for (String v2 : new String[]{"false", "true"}) {
                GaeaConfigInterface.getInstance().updateModuleConfig("im", "pic_view_v2_enable", v2);
                PictureListActivity list = open(settings -> ConversationSettingUtils.navToPhotoBrowser(settings, group, 0L));

                assertEquals("true".equals(v2) ? EncryptGridFragmentV2.class : EncryptGridFragment.class, list.gridFragment.getClass());
                EncryptPhotoFragmentV2 browser = (EncryptPhotoFragmentV2) tap(list, 1);
                assertEquals("2/3", indicator(browser));
            }
        } finally {
            EncryptConversationManager.getEncryptCids().remove(group.conversationId());
            GaeaConfigInterface.getInstance().updateModuleConfig("im", "pic_view_v2_enable", "false");
        }
    }

    @Test
    public void withoutExtrasTheScreenCloses() {
        PictureListActivity activity = Robolectric.buildActivity(PictureListActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }
}
