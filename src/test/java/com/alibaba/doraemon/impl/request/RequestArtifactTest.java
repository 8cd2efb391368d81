package com.alibaba.doraemon.impl.request;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class RequestArtifactTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = ("file " + exchange.getRequestURI().getPath()).getBytes("UTF-8");
            int status = exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200;
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Response fetch(String url, boolean cacheable) throws Exception {
        final Response[] answer = new Response[1];
        CountDownLatch done = start(url, cacheable, answer);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer[0];
    }

    private CountDownLatch start(String url, boolean cacheable, final Response[] answer) {
        final CountDownLatch done = new CountDownLatch(1);
        Request request = (Request) Doraemon.getArtifact("REQUEST");
        request.setRequestUrl(url);
        request.setCacheable(cacheable);
        request.setResponseReceiver(new ResponseReceiver() {
            @Override
            public void onRequestStarted(Request r) {
            }

            @Override
            public void onRequestFinsh(Request r, Response response) {
                answer[0] = response;
                done.countDown();
            }

            @Override
            public void onProgressChange(Request r, long currentSize, long totalSize) {
            }
        });
        request.start();
        return done;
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

    @Test
    public void theStartedProgramFetchesAUrlThroughTheRequestArtifact() throws Exception {
        Response response = fetch(base + "/logo.png", false);

        assertTrue(response.isSuccess());
        assertEquals(200, response.getStatusCode());
        assertEquals("file /logo.png".length(), response.dataLength());
        assertEquals("file /logo.png", text(response));
    }

    @Test
    public void aCacheableAnswerIsReadBackFromTheCacheWithoutTheServer() throws Exception {
        assertEquals("file /theme.zip", text(fetch(base + "/theme.zip", true)));
        server.stop(0);

        Response again = fetch(base + "/theme.zip", true);

        assertTrue(again.isSuccess());
        assertEquals("file /theme.zip", text(again));
        assertEquals(1, hits.get());
    }

    @Test
    public void theImageArtifactShowsAPictureFromTheNetwork() throws Exception {
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/avatar.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(view, base + "/avatar.png", null);
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void anAlbumThumbUrlGivesThePicturesFile() throws Exception {
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.jpg");
        java.nio.file.Files.write(picture.toPath(), "jpeg bytes".getBytes("UTF-8"));

        Response response = fetch("thumb:" + picture.getPath() + ":7", false);

        assertTrue(response.isSuccess());
        assertEquals("jpeg bytes", text(response));
    }

    @Test
    public void aRequestForAUrlAlreadyBeingFetchedSharesItsAnswer() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        server.createContext("/slow.bin", exchange -> {
            hits.incrementAndGet();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] body = "shared".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        Response[] first = new Response[1];
        Response[] second = new Response[1];
        CountDownLatch firstDone = start(base + "/slow.bin", false, first);
        for (int i = 0; i < 100 && hits.get() == 0; i++) {
            Thread.sleep(20);
        }
        CountDownLatch secondDone = start(base + "/slow.bin", false, second);
        Thread.sleep(200);
        release.countDown();

        assertTrue(firstDone.await(10, TimeUnit.SECONDS) && secondDone.await(10, TimeUnit.SECONDS));
        assertEquals("shared", text(first[0]));
        assertEquals("shared", text(second[0]));
        assertEquals(1, hits.get());
    }

    @Test
    public void aMissingFileIsAFailureWithItsStatus() throws Exception {
        Response response = fetch(base + "/missing.png", true);

        assertFalse(response.isSuccess());
        assertEquals(404, response.getStatusCode());
    }
}
