package com.alibaba.wukong.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.wukong.upload.UploadListener;
import com.selrovel.protocol.server.LwpServer;
import com.selrovel.protocol.upload.ErrorMsg;
import com.selrovel.protocol.upload.UploaderExtra;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.UploadResult2;
import unnamed.UploadState;

/**
 * A stream upload sends its file on the long connection; its listeners hear the progress and the
 * media id the server keeps the file under, or why it failed.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class StreamUploadTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static UploadListener<UploadResult2> listener(final BlockingQueue<Object> events) {
        return new UploadListener<UploadResult2>() {
            @Override
            public void onProgress(long total, long uploaded, int percent) {
                events.offer(percent);
            }

            @Override
            public void onSuccess(UploadResult2 result) {
                events.offer(result);
            }

            @Override
            public void onException(int code, String reason) {
                events.offer(code + " " + reason);
            }
        };
    }

    @Test
    public void aStreamUploadReachesTheServerAndItsListenersHearTheMediaId() throws Exception {
        byte[] voice = "voice message frames".getBytes("UTF-8");
        File file = folder.newFile("voice.amr");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(voice);
        }
        UploaderExtra extra = new UploaderExtra();
        extra.setFilePath(file.getPath());
        extra.setBizType("im");
        StreamUploadTask task = new StreamUploadTask(extra);
        UploadState state = new UploadState();
        task.setUploadState(state);
        BlockingQueue<Object> events = new ArrayBlockingQueue<>(4);
        task.addListener(listener(events));

        task.startUpload();

        assertEquals(true, extra.isStreaming());
        assertEquals(task.uploadListener, state.listener);
        assertEquals(100, events.poll(5, TimeUnit.SECONDS));
        UploadResult2 result = (UploadResult2) events.poll(5, TimeUnit.SECONDS);
        assertArrayEquals(voice, LwpServer.get().file(result.mediaId));
    }

    @Test
    public void anUploadOfAMissingFileFailsWithItsReason() throws Exception {
        UploaderExtra extra = new UploaderExtra();
        extra.setFilePath(new File(folder.getRoot(), "gone.amr").getPath());
        StreamUploadTask task = new StreamUploadTask(extra);
        BlockingQueue<Object> events = new ArrayBlockingQueue<>(4);
        task.addListener(listener(events));

        task.startUpload();

        assertEquals(ErrorMsg.EStatus.FILE_NOT_FOUND.code() + " " + ErrorMsg.EStatus.FILE_NOT_FOUND.reason(),
                events.poll(5, TimeUnit.SECONDS));
    }
}
