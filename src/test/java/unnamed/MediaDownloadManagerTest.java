package unnamed;

import com.alibaba.android.dingtalkim.base.model.FileType;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadParam;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadResult;
import com.alibaba.android.dingtalkim.base.model.MediaType;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cspace.server.SpaceServer;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The chat's batch download of picture and video messages, as a granted storage permission starts it
 * (PermissionCallback -> MediaDownloadManager -> ImageDownloadTask / VideoMsgDownloader -> VideoMessageHelper).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MediaDownloadManagerTest {

    private static final class Answer implements Callback<List<MediaDownloadResult>> {
        List<MediaDownloadResult> results;
        String error;
        int errors;

        @Override
        public void onSuccess(List<MediaDownloadResult> result) {
            results = result;
        }

        @Override
        public void onException(String code, String reason) {
            error = reason;
            errors++;
        }

        @Override
        public void onProgress(List<MediaDownloadResult> data, int progress) {
        }
    }

    private static File file(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static Message picture(long mid, String path) {
        MessageImpl message = new MessageImpl();
        message.mMid = mid;
        message.mContent = new MessageImpl.ImageContentImpl(2, path);
        return message;
    }

    private static Message video(long mid, final String path, final String name) {
        MessageImpl message = new MessageImpl();
        message.mMid = mid;
        message.mContent = new MessageContent.CommonVideoContent() {
            public int type() { return 103; }
            public String url() { return path; }
            public String fileName() { return name; }
            public String picUrl() { return null; }
            public String getPicAuthUrl() { return null; }
            public String getAuthCode() { return null; }
        };
        return message;
    }

    private static Answer grant(Map<MediaType, List<Message>> messages) {
        Answer answer = new Answer();
        new PermissionCallback(new MediaDownloadManager(null), messages, new HashMap<Long, MediaDownloadParam>(), answer).grant();
        return answer;
    }

    @Test
    public void grantedPermissionDownloadsThePicturesAndVideosIntoTheirFolders() throws Exception {
        Map<MediaType, List<Message>> messages = new EnumMap<>(MediaType.class);
        messages.put(MediaType.IMAGE, Collections.singletonList(picture(11L, file("cat.png", "picture").getPath())));
        messages.put(MediaType.VIDEO, Collections.singletonList(video(12L, file("clip.mp4", "video").getPath(), "holiday.mp4")));

        Answer answer = grant(messages);

        assertNull(answer.error);
        assertEquals(2, answer.results.size());
        Map<Long, MediaDownloadResult> byMid = new HashMap<>();
        for (MediaDownloadResult result : answer.results) {
            byMid.put(result.mid, result);
        }
        assertEquals(FileType.IMAGE, byMid.get(11L).fileType);
        assertTrue(byMid.get(11L).filePath.contains("ImageMsgDownloader"));
        assertEquals("picture", new String(Files.readAllBytes(new File(byMid.get(11L).filePath).toPath()), StandardCharsets.UTF_8));
        MediaDownloadResult clip = byMid.get(12L);
        assertEquals(FileType.VIDEO, clip.fileType);
        assertTrue(clip.filePath.contains("VideoMsgDownloader"));
        assertTrue(clip.filePath.endsWith("holiday.mp4"));
        assertEquals("video", new String(Files.readAllBytes(new File(clip.filePath).toPath()), StandardCharsets.UTF_8));
    }

    /** A picture kept in the cloud space comes down from the space into the pictures' folder. */
    @Test
    public void aSpacePictureIsDownloadedFromTheSpace() throws Exception {
        SpaceDo file = new SpaceDo();
        file.spaceId = "space-download";
        file.fileName = "board.png";
        file.fileType = "png";
        file.fileId = SpaceServer.get().upload("space-download", "board.png", "board".getBytes(StandardCharsets.UTF_8));
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        MessageImpl message = (MessageImpl) builder.buildMessage(builder.buildCustomMessageContent(203, 203, "url", 0, MessageJsonUtils.toJson(file)));
        message.mMid = 51L;
        Map<MediaType, List<Message>> messages = new EnumMap<>(MediaType.class);
        messages.put(MediaType.IMAGE, Collections.<Message>singletonList(message));

        Answer answer = grant(messages);

        assertNull(answer.error);
        assertEquals(51L, answer.results.get(0).mid);
        assertTrue(answer.results.get(0).filePath.contains("ImageMsgDownloader"));
        assertEquals("board", new String(Files.readAllBytes(new File(answer.results.get(0).filePath).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedKindStillAnswersWithWhatCameDownAndAllFailedIsAnError() throws Exception {
        Map<MediaType, List<Message>> messages = new EnumMap<>(MediaType.class);
        messages.put(MediaType.IMAGE, Collections.singletonList(picture(21L, "/no/such/picture.png")));
        messages.put(MediaType.VIDEO, Collections.singletonList(video(22L, file("talk.mp4", "talk").getPath(), null)));
        Answer partly = grant(messages);
        assertNull(partly.error);
        assertEquals(1, partly.results.size());
        assertEquals(22L, partly.results.get(0).mid);

        Map<MediaType, List<Message>> none = new EnumMap<>(MediaType.class);
        none.put(MediaType.VIDEO, new ArrayList<Message>());
        Answer failed = grant(none);
        assertNull(failed.results);
        assertEquals("video messages is null", failed.error);
    }

    /** Two pictures that fail make one failed answer of the pictures, so the video that came down is still answered. */
    @Test
    public void twoFailedPicturesStillAnswerWithTheVideo() throws Exception {
        Map<MediaType, List<Message>> messages = new EnumMap<>(MediaType.class);
        messages.put(MediaType.IMAGE, Arrays.asList(picture(61L, "/no/such/two.png"), picture(62L, "/no/such/three.png")));
        messages.put(MediaType.VIDEO, Collections.singletonList(video(63L, file("walk.mp4", "walk").getPath(), null)));

        Answer answer = grant(messages);

        assertNull(answer.error);
        assertEquals(1, answer.results.size());
        assertEquals(63L, answer.results.get(0).mid);
    }

    /** A batch of videos whose last one can't be had still answers with the videos that came down. */
    @Test
    public void aVideoBatchWhoseLastVideoFailsAnswersWithTheOthers() throws Exception {
        Map<MediaType, List<Message>> messages = new EnumMap<>(MediaType.class);
        messages.put(MediaType.VIDEO, Arrays.asList(video(61L, file("first.mp4", "first").getPath(), null),
                video(62L, "/no/such/second.mp4", null)));

        Answer answer = grant(messages);

        assertNull(answer.error);
        assertEquals(1, answer.results.size());
        assertEquals(61L, answer.results.get(0).mid);
    }

    @Test
    public void deniedPermissionDownloadsNothing() {
        Map<MediaType, List<Message>> messages = new EnumMap<>(MediaType.class);
        messages.put(MediaType.IMAGE, Collections.singletonList(picture(31L, "/any.png")));
        Answer denied = new Answer();
        PermissionCallback callback = new PermissionCallback(new MediaDownloadManager(null), messages, null, denied);
        callback.onDenied();
        assertEquals("permission denied", denied.error);
        Answer never = new Answer();
        new PermissionCallback(new MediaDownloadManager(null), messages, null, never).onNeverAsk();
        assertEquals("no permission", never.error);
    }

    @Test
    public void aFinishedPictureTaskHearsNoLaterDownloadOfTheSameUrl() {
        List<Message> missing = Collections.singletonList(picture(41L, "/no/such/one.png"));
        Answer first = new Answer();
        new ImageDownloadTask(missing, null).execute(first);
        Answer second = new Answer();
        new ImageDownloadTask(missing, null).execute(second);
        assertEquals(1, first.errors);
        assertEquals(1, second.errors);
    }
}
