package com.selrovel.protocol.multiprocess.service;

import com.alibaba.wukong.openav.internal.channel.model.PostLogModel;
import com.alibaba.wukong.openav.internal.channel.service.VlogService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.server.LwpServer;

import com.alibaba.doraemon.Doraemon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.PackCodec;
import unnamed.ServiceLocator3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

// Until LauncherApplication starts under the host (it needs DDLaunchContext), the plain application hosts the test.
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class MainLwpServiceTest {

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
        // The application's start sets the context of the base library.
        if (Doraemon.getContext() == null) {
            Doraemon.init(RuntimeEnvironment.getApplication(), Doraemon.MODE_DEBUG);
            initedHere = true;
        }
    }

    static Response ask(Request request) throws InterruptedException {
        final BlockingQueue<Response> answers = new ArrayBlockingQueue<Response>(1);
        LWP.ask(request, new Reply<Response>() {
            @Override
            public void on(Response response) {
                answers.offer(response);
            }
        });
        Response response = answers.poll(5, TimeUnit.SECONDS);
        assertNotNull("no answer to " + request.url(), response);
        return response;
    }

    @Test
    public void theServiceBringsUpTheConnectionAndARequestGetsItsAnswer() throws Exception {
        Robolectric.buildService(MainLwpService.class).create();
        assertTrue(LWP.isConnected());

        byte[] data = "hello".getBytes("UTF-8");
        Response stored = ask(Request.request("/upload/test").payload(data).build());
        assertEquals(Constants.Status.OK, stored.status());
        String mediaId = stored.header("media-id");
        assertNotNull(mediaId);

        Response fetched = ask(Request.request("/download").header("media-id", mediaId).build());
        assertEquals(Constants.Status.OK, fetched.status());
        assertArrayEquals(data, fetched.payload());

        List<Request> received = LwpServer.get().received();
        assertEquals("/download", received.get(received.size() - 1).url());
    }

    @Test
    public void anRpcServiceCallReachesTheServiceThatIsPluggedIn() throws Exception {
        Robolectric.buildService(MainLwpService.class).create();
        final List<String> kept = new java.util.ArrayList<String>();
        LwpServer.get().register("/r/VlogService/postLog", new LwpServer.Handler() {
            @Override
            public Response handle(Request request) {
                PostLogModel log = PackCodec.forType(request.getHeader("dt")).cast(request.payload(), PostLogModel.class);
                kept.add(log.domain + ":" + log.data);
                return Response.response(request, Constants.Status.OK).header("dt", "p")
                        .payload(PackCodec.forType("p").cast("kept " + kept.size(), false)).build();
            }
        });
        PostLogModel log = new PostLogModel();
        log.domain = "media";
        log.data = "frame dropped";
        final BlockingQueue<Object> result = new ArrayBlockingQueue<Object>(1);
        ServiceLocator3.getService(VlogService.class).postLog(log, new RequestHandler<String>() {
            @Override
            public void onSuccess(String answer) {
                result.offer(answer);
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                result.offer(error);
            }
        });
        assertEquals("kept 1", result.poll(5, TimeUnit.SECONDS));
        assertEquals("media:frame dropped", kept.get(0));

        ServiceLocator3.getService(VlogService.class).postData(null, new RequestHandler<String>() {
            @Override
            public void onSuccess(String answer) {
                result.offer(answer);
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                result.offer(error);
            }
        });
        assertEquals("404", ((ResultError) result.poll(5, TimeUnit.SECONDS)).code);
    }

    @Test
    public void unknownPathsAndMissingDataAreAnsweredAsErrors() throws Exception {
        Robolectric.buildService(MainLwpService.class).create();
        assertEquals(Constants.Status.NOT_FOUND, ask(Request.request("/r/NoSuchService/call").build()).status());
        assertEquals(Constants.Status.NOT_FOUND,
                ask(Request.request("/download").header("media-id", "@none").build()).status());
        assertEquals(Constants.Status.BAD_REQUEST, ask(Request.request("/upload/empty").build()).status());
    }

    @Test
    public void aRequestNobodyAnswersTimesOut() throws Exception {
        Robolectric.buildService(MainLwpService.class).create();
        LwpServer.get().register("/test/silent", new LwpServer.Handler() {
            @Override
            public Response handle(Request request) {
                return null;
            }
        });
        final BlockingQueue<Response> answers = new ArrayBlockingQueue<Response>(1);
        LWP.ask(Request.request("/test/silent").timeout(200).build(), new Reply<Response>() {
            @Override
            public void on(Response response) {
                answers.offer(response);
            }
        });
        // The timeout runs on the connection's clock, which is the host's.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Response response = answers.poll(5, TimeUnit.SECONDS);
        assertNotNull(response);
        assertEquals(Constants.Status.REQUEST_TIMEOUT, response.status());
        assertTrue(LWP.isIdle());
    }
}
