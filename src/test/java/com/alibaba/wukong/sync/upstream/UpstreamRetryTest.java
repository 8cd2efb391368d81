package com.alibaba.wukong.sync.upstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.wukong.openav.internal.channel.service.VregisterService;
import com.alibaba.wukong.sync.SyncRequestHandler;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.server.LwpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.PackCodec;
import unnamed.ServiceLocator3;

/**
 * An upstream call made with a sync request handler that times out is queued and sent again as it
 * was; one the server refuses is not.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class UpstreamRetryTest {

    private static SyncRequestHandler<Void> handler(final BlockingQueue<String> errors) {
        return new SyncRequestHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onException(String code, String msg) {
                errors.offer(code);
            }
        };
    }

    private static void await(List<String> got, int size) throws InterruptedException {
        for (int i = 0; i < 500 && got.size() < size; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void aCallThatTimesOutIsSentAgainUntilAnsweredAndARefusedOneIsNot() throws Exception {
        final List<String> got = new CopyOnWriteArrayList<>();
        final AtomicInteger timeouts = new AtomicInteger(1);
        LwpServer.get().register("/r/VregisterService/sendSignalMsg", new LwpServer.Handler() {
            @Override
            public Response handle(Request request) {
                String signal = PackCodec.forType(request.getHeader("dt")).cast(request.payload(), String.class);
                got.add(signal);
                if (signal.startsWith("refused")) {
                    return Response.response(request, Constants.Status.BAD_REQUEST).build();
                }
                if (timeouts.getAndDecrement() > 0) {
                    return Response.response(request, Constants.Status.REQUEST_TIMEOUT).build();
                }
                return Response.response(request, Constants.Status.OK).build();
            }
        });
        BlockingQueue<String> errors = new ArrayBlockingQueue<>(4);

        ServiceLocator3.getService(VregisterService.class).sendSignalMsg("join room 7", handler(errors));

        assertEquals("408", errors.poll(5, TimeUnit.SECONDS));
        await(got, 2);
        assertEquals(2, got.size());
        assertEquals("join room 7", got.get(1));
        for (int i = 0; i < 500 && !UpstreamManager.getInstance().getPending().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(UpstreamManager.getInstance().getPending().isEmpty());

        ServiceLocator3.getService(VregisterService.class).sendSignalMsg("refused signal", handler(errors));

        assertEquals("400", errors.poll(5, TimeUnit.SECONDS));
        Thread.sleep(200);
        assertEquals(3, got.size());
        assertTrue(UpstreamManager.getInstance().getPending().isEmpty());
    }
}
