package com.selrovel.protocol.file;

import android.content.Context;
import android.net.Uri;

import com.alibaba.doraemon.Doraemon;
import com.selrovel.protocol.android.LogUploader;
import com.selrovel.protocol.file.download.Downloader;
import com.selrovel.protocol.file.download.FileSegment;
import com.selrovel.protocol.file.download.WriteToFileDownloader;
import com.selrovel.protocol.upload.ErrorMsg;
import com.selrovel.protocol.upload.OnUploadListener;
import com.selrovel.protocol.upload.UploadResult;
import com.selrovel.protocol.upload.UploaderExtra;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A log archive sent with LogUploader comes back through the program's downloader.
 */
// Until LauncherApplication starts under the host (it needs DDLaunchContext), the plain application hosts the test.
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {
    private Context context;

    private boolean initedHere;

    @After
    public void tearDown() {
        // The host keeps statics between test classes: the next one starts its own application.
        if (initedHere) {
            Doraemon.init(null, Doraemon.MODE_RELEASE);
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        if (Doraemon.getContext() == null) {
            Doraemon.init(context, Doraemon.MODE_DEBUG);
            initedHere = true;
        }
    }

    private String upload(byte[] data) throws Exception {
        File file = new File(context.getCacheDir(), "log-test.gz");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        final BlockingQueue<Object> result = new ArrayBlockingQueue<Object>(1);
        LogUploader.upload(file, new OnUploadListener() {
            public void onSuccess(UploadResult r) { result.offer(r); }
            public void onProgress(long total, long current, UploaderExtra extra) { }
            public void onFailed(ErrorMsg.EStatus status) { result.offer(status); }
        });
        Object outcome = result.poll(5, TimeUnit.SECONDS);
        return ((UploadResult) outcome).getMediaId();
    }

    private Object download(String mediaId) throws Exception {
        return download(new WriteToFileDownloader(context, new File(context.getCacheDir(), "down")), mediaId);
    }

    private Object download(WriteToFileDownloader downloader, String mediaId) throws Exception {
        final BlockingQueue<Object> result = new ArrayBlockingQueue<Object>(1);
        downloader.download(mediaId,
                new Downloader.DownloadListenerAdapter() {
                    public void onException(String code, String tip) { result.offer(code); }
                    public void onFinish(FileSegment message) { result.offer(message); }
                    public void onProgress(FileSegment message, int progress) { }
                });
        return result.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void anUploadedFileIsDownloadedIntoAFile() throws Exception {
        byte[] data = "trace log lines".getBytes("UTF-8");
        String mediaId = upload(data);
        assertNotNull(mediaId);
        FileSegment finished = (FileSegment) download(mediaId);
        assertArrayEquals(data, Files.readAllBytes(new File(finished.getFilePath()).toPath()));
    }

    @Test
    public void aFileTheServerDoesNotHaveEndsInAnError() throws Exception {
        assertEquals(String.class, download("@missing").getClass());
    }

    @Test
    public void aShorterFileDownloadedIntoAUriKeepsNoneOfTheOldBytes() throws Exception {
        File target = new File(context.getCacheDir(), "into-uri.txt");
        Files.write(target.toPath(), "an older and longer log".getBytes("UTF-8"));
        byte[] data = "new log".getBytes("UTF-8");
        download(new WriteToFileDownloader(context, Uri.fromFile(target)), upload(data));
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
    }
}
