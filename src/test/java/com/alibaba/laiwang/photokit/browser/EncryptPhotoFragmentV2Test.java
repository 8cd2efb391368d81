package com.alibaba.laiwang.photokit.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.start.Toasts;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;
import com.davemorrissey.labs.subscaleview.GestureImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The browser of a conversation's encrypted pictures, given the current message and the fetcher
 * of the conversation's pictures in its arguments (PicViewActivity holds it when the picture list
 * opens it; PictureListActivityTest goes that way), here held by a plain activity.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class EncryptPhotoFragmentV2Test {

    static MessageImpl encrypted(long mid) {
        MessageImpl message = new MessageImpl();
        message.mMid = mid;
        message.mContent = () -> 203;
        return message;
    }

    /** Decrypts each picture asked for to the file given, or fails when there is none. */
    static class Fetcher implements EncryptPhotoObjectsFetcher<Void> {
        final List<Message> messages;
        final String decrypted;
        final List<Long> asked = new ArrayList<>();

        Fetcher(List<Message> messages, String decrypted) {
            this.messages = messages;
            this.decrypted = decrypted;
        }

        @Override public void fetchPhotoObjects(Callback<List<Message>> callback) { callback.onSuccess(messages); }

        @Override public PhotoObject getPhotoObject(Message message, String previewPara) {
            PhotoObject photo = new PhotoObject();
            photo.id = message.messageId();
            photo.url = "/encrypted/" + message.messageId();
            return photo;
        }

        @Override public void getPhotoUrl(Message message, Callback<String> callback) {
            asked.add(message.messageId());
            if (decrypted != null) {
                callback.onSuccess(decrypted);
            } else {
                callback.onException("403", "no key");
            }
        }

        @Override public void cancelGet(Message message) { }
    }

    private static EncryptPhotoFragmentV2 show(Fetcher fetcher, Message current) {
        Bundle args = new Bundle();
        args.putSerializable("photoList_fetcher", fetcher);
        args.putSerializable("current_photo", current);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EncryptPhotoFragmentV2 fragment = EncryptPhotoFragmentV2.newInstance(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void opensOnTheCurrentMessageAndShowsItsDecryptedPicture() throws Exception {
        File png = File.createTempFile("decrypted", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Message> messages = Arrays.<Message>asList(encrypted(1), encrypted(2), encrypted(3));
        Fetcher fetcher = new Fetcher(messages, png.getPath());
        EncryptPhotoFragmentV2 fragment = show(fetcher, messages.get(1));

        assertEquals(3, fragment.pager.getAdapter().getCount());
        assertEquals(1, fragment.getCurrentIndex());
        assertEquals("2/3", ((TextView) fragment.getView().findViewById(R.id.tv_pic_indicator)).getText().toString());
        assertTrue(fetcher.asked.contains(2L));

        GestureImageView page = null;
        long deadline = System.currentTimeMillis() + 3000;
        while (page == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < fragment.pager.getChildCount(); i++) {
                GestureImageView view = (GestureImageView) fragment.pager.getChildAt(i).findViewById(R.id.iv_gallery_photo);
                if (view.getDrawable() != null) {
                    page = view;
                }
            }
        }
        assertNotNull("the decrypted picture is shown on its page", page);
    }

    @Test
    public void removingTheLastPictureLeavesThePagesBeforeIt() {
        List<Message> messages = Arrays.<Message>asList(encrypted(1), encrypted(2), encrypted(3));
        EncryptPhotoFragmentV2 fragment = show(new Fetcher(messages, null), messages.get(2));

        fragment.removeCurrentPhoto();
        ShadowLooper.idleMainLooper();

        assertEquals(2, fragment.pager.getAdapter().getCount());
        assertEquals("2/2", ((TextView) fragment.getView().findViewById(R.id.tv_pic_indicator)).getText().toString());
    }

    @Test
    public void aPictureThatCannotBeDecryptedSaysSo() {
        List<Message> messages = Arrays.<Message>asList(encrypted(1));
        show(new Fetcher(messages, null), messages.get(0));

        assertEquals("Could not load the picture", Toasts.latest());
    }
}
