package com.alibaba.doraemon.impl.request;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.selrovel.protocol.server.LwpServer;
import com.selrovel.protocol.upload.ErrorMsg;
import com.selrovel.protocol.upload.OnUploadListener;
import com.selrovel.protocol.upload.UploadResult;
import com.selrovel.protocol.upload.Uploader;
import com.selrovel.protocol.upload.UploaderExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A file sent over the long connection comes back through the "REQUEST" artifact as an lwp:// url
 * (LWPDispatcher with SmallFileDLHandler or HugeFileDLHandler).
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class LwpDownloadTest {

    private static String send(byte[] data) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent-" + System.nanoTime());
        Files.write(file.toPath(), data);
        UploaderExtra extra = new UploaderExtra();
        extra.setFilePath(file.getPath());
        final BlockingQueue<Object> result = new ArrayBlockingQueue<Object>(1);
        Uploader.uploadFile(extra, new OnUploadListener() {
            public void onSuccess(UploadResult r) { result.offer(r); }
            public void onProgress(long total, long current, UploaderExtra e) { }
            public void onFailed(ErrorMsg.EStatus status) { result.offer(status); }
        });
        return "lwp://file/" + ((UploadResult) result.poll(5, TimeUnit.SECONDS)).getMediaId();
    }

    private static Response fetch(String url, boolean huge) throws Exception {
        final Response[] answer = new Response[1];
        final CountDownLatch done = new CountDownLatch(1);
        Request request = (Request) Doraemon.getArtifact("REQUEST");
        request.setRequestUrl(url);
        request.setCacheable(true);
        if (huge) {
            request.markHugeDownload();
        }
        request.setResponseReceiver(new ResponseReceiver() {
            public void onRequestStarted(Request r) { }
            public void onRequestFinsh(Request r, Response response) { answer[0] = response; done.countDown(); }
            public void onProgressChange(Request r, long currentSize, long totalSize) { }
        });
        request.start();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer[0];
    }

    private static String text(Response response) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = response.getResponseBody()) {
            byte[] chunk = new byte[256];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    private static int downloadsAsked() {
        int count = 0;
        for (com.selrovel.protocol.core.Request request : LwpServer.get().received()) {
            if (request.url() != null && request.url().startsWith("/r/FileDown/")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aPictureSentAsAnLwpUrlShowsThroughTheImageArtifact() throws Exception {
        Bitmap picture = Bitmap.createBitmap(5, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = send(png.toByteArray());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(view, url, null);
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(5, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aFileComesWholeInMemoryOrThroughAFileAndIsThenKeptInTheCache() throws Exception {
        String small = send("a small file".getBytes("UTF-8"));
        String huge = send("a huge file".getBytes("UTF-8"));

        assertEquals("a small file", text(fetch(small, false)));
        assertEquals("a huge file", text(fetch(huge, true)));
        RequestClientV2 kept = (RequestClientV2) Doraemon.getArtifact("REQUEST");
        kept.setRequestUrl(small);
        for (int i = 0; i < 100 && CacheClientManager.getInstance().getDefaultCacheClient().onReadData(kept) == null; i++) {
            Thread.sleep(50);
        }
        int asked = downloadsAsked();
        assertEquals("a small file", text(fetch(small, false)));
        assertEquals(asked, downloadsAsked());
    }

    @Test
    public void aFileTheServerDoesNotHaveIsAFailure() throws Exception {
        Response response = fetch("lwp://file/@missing", false);

        assertFalse(response.isSuccess());
        assertNotNull(response.getErrorDescription());
    }

    @Test
    public void theSmallDownloadTakesSegmentsInOrderAndFailsOnAGapOrAShortFile() {
        final String[] failed = new String[1];
        DownloaderHandler.ExceptionHandler onError = new DownloaderHandler.ExceptionHandler() {
            public void onExceptionHandle(String code, String message) { failed[0] = message; }
        };
        VolleyRequest<?> request = new VolleyRequest<Object>((RequestClientV2) Doraemon.getArtifact("REQUEST"));
        ((RequestClientV2) request.getRequest()).setRequestUrl("lwp://file/@gap");

        SmallFileDLHandler gap = new SmallFileDLHandler(onError, 0);
        assertFalse(gap.processSegment(request, new LWPFileSegment(4, 7, 8, new byte[4], null)));
        assertTrue(failed[0].startsWith("invalid segment"));

        failed[0] = null;
        SmallFileDLHandler shortFile = new SmallFileDLHandler(onError, 0);
        assertTrue(shortFile.processSegment(request, new LWPFileSegment(0, 3, 8, new byte[4], null)));
        assertTrue(shortFile.processSegment(request, new LWPFileSegment(0, 3, 8, new byte[4], null)));
        assertFalse(shortFile.finishSegment(new ExecutorDelivery(), request, new LWPFileSegment(8, 7, 8, null, null)));
        assertEquals("SmallFileDLHandler request invalid length!", failed[0]);
    }
}
