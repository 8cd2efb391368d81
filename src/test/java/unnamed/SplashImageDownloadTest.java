package unnamed;

import android.os.Looper;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SplashImageDownloadTest {

    /** A new boot-screen config's splash picture is downloaded (through the REQUEST artifact) into the splash cache. */
    @Test
    public void aNewSplashsPictureIsDownloaded() throws Exception {
        final byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/s.png", exchange -> {
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/s.png";
            HomeSplashPlugin plugin = new HomeSplashPlugin();
            plugin.init(Robolectric.buildActivity(LaunchHomeActivity.class).get());
            String splash = "{\"platform\":\"android\",\"mediaId\":\"" + url + "\",\"endTime\":" + (System.currentTimeMillis() + 86400000L) + "}";
            plugin.handleSplashData("{\"version\":3,\"payload\":" + org.json.JSONObject.quote("{\"s1\":" + org.json.JSONObject.quote(splash) + "}") + "}", "boot_screen", false);

            SplashDataObject stored = new SplashDataObject();
            stored.mediaId = url;
            String file = null;
            for (int i = 0; i < 100 && file == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                file = SplashImageCache.getInstance().getImageFile(stored);
            }
            assertNotNull(file);
            assertArrayEquals(picture, Files.readAllBytes(new File(file).toPath()));
        } finally {
            server.stop(0);
        }
    }
}
