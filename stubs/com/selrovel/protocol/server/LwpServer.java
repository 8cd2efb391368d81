// Stands in for the long-connection (LWP) server that the program's connection reaches over the
// network. It runs in process: every request it is sent is kept, and answered by the handler
// plugged in for its path from what that handler holds in memory; a path nobody handles gets 404.
// Pushes go to every open channel; one that no device answered within RESEND_MS is sent again to the
// channels still open, up to RESENDS times, as the real server sends an unacknowledged push again.
// Other parts plug their services in with register().
package com.selrovel.protocol.server;

import com.selrovel.protocol.android.AbstractMessage;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.file.FileInfo;
import com.selrovel.protocol.file.FileRequest;

import unnamed.PackCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class LwpServer {

    /** A service of the server: answers the requests of its path. */
    public interface Handler {
        Response handle(Request request);
    }

    /** A service that answers a request with a stream: PARTIAL parts, then the last answer. */
    public interface StreamHandler extends Handler {
        List<Response> handleStream(Request request);
    }

    /** The client end of a channel: gets the server's answers and pushes. */
    public interface Listener {
        void onMessage(AbstractMessage<?, ?> message);
    }

    /** One connection of a client to the server. */
    public final class Channel {
        private final Listener listener;
        private volatile boolean open = true;

        private Channel(Listener listener) {
            this.listener = listener;
        }

        public boolean isOpen() {
            return open;
        }

        public void write(final Request request) {
            if (!open) {
                return;
            }
            io.execute(new Runnable() {
                @Override
                public void run() {
                    for (Response response : answer(request)) {
                        if (open) {
                            listener.onMessage(response);
                        }
                    }
                }
            });
        }

        public void close() {
            open = false;
            channels.remove(this);
        }

        /** The client's answer to a push of the server, kept by the push's "mid". */
        public void ack(Response response) {
            String mid = response.header("mid");
            if (mid != null) {
                acks.put(mid, response);
            }
        }
    }

    private static final LwpServer INSTANCE = new LwpServer();
    private static final long RESEND_MS = 1000L;
    private static final int RESENDS = 3;

    private final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    private final List<Channel> channels = new CopyOnWriteArrayList<Channel>();
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final AtomicLong fileSeq = new AtomicLong(1);

    private final Map<String, Response> acks = Collections.synchronizedMap(new HashMap<String, Response>());
    private final Map<String, String> signedIn = Collections.synchronizedMap(new HashMap<String, String>());

    private LwpServer() {
        register("/r/FileDown/get", new FileDownHandler());
        com.alibaba.android.rimet.exclusive.server.UpgradeServer.plugIn(this);
        com.alibaba.android.rimet.realm.server.OperationServer.plugIn(this);
        com.alibaba.android.rimet.realm.server.ManageEntranceServer.plugIn(this);
        com.alibaba.android.user.server.UserServer.plugIn(this);
        com.alibaba.android.dingtalk.smartwork.server.AttendanceServer.plugIn(this);
        com.alibaba.android.calendar.server.CalendarServer.plugIn(this);
        com.alibaba.android.calendar.server.WeatherServer.plugIn(this);
        com.alibaba.android.user.server.OrgEmployeeServer.plugIn(this);
        com.alibaba.android.user.server.OrgServer.plugIn(this);
        com.alibaba.android.user.server.LoginServer.plugIn(this);
        com.alibaba.android.dingtalk.interactivecard.server.CardServer.plugIn(this);
        com.alibaba.wukong.server.ImJoinServer.plugIn(this);
        com.alibaba.wukong.server.TranslateServer.plugIn(this);
        com.alibaba.wukong.server.GroupTopicServer.plugIn(this);
        com.alibaba.wukong.server.ConversationSafeServer.plugIn(this);
        com.alibaba.wukong.server.ImMessageServer.plugIn(this);
        com.alibaba.android.dingtalkim.sticker.server.StickerServer.plugIn(this);
        com.alibaba.android.dingtalkim.paygroup.server.PayGroupServer.plugIn(this);
        com.alibaba.dingtalk.flashminutes.server.MinutesServer.plugIn(this);
        com.alibaba.android.note.server.NoteServer.plugIn(this);
        com.alibaba.android.dingtalk.circle.server.FeedServer.plugIn(this);
        com.taobao.ma.server.CardRecognizeServer.plugIn(this);
        com.alibaba.dingtalk.feedback.server.SatisfactionServer.plugIn(this);
        com.alibaba.android.dingtalk.doc.server.DocServer.plugIn(this);
        com.alibaba.android.teleconf.server.PhoneConferenceServer.plugIn(this);
        com.alibaba.android.dingtalk.live.server.LiveServer.plugIn(this);
        com.alibaba.android.oa.server.OrchardServer.plugIn(this);
        com.alibaba.android.mozisdk.server.MoziConfServer.plugIn(this);
        com.alibaba.android.mozisdk.server.MoziSecurityServer.plugIn(this);
        com.alibaba.android.mozisdk.server.MoziLiveServer.plugIn(this);
        com.alibaba.android.mozisdk.server.MoziSignalingServer.plugIn(this);
        com.alibaba.android.mozisdk.server.FlashSharingServer.plugIn(this);
        com.alibaba.android.dingtalk.wallet.paycode.server.PaymentCodeServer.plugIn(this);
        com.alibaba.android.user.invite.server.GroupInviteServer.plugIn(this);
        com.alibaba.android.teleconf.server.RecommendServer.plugIn(this);
        com.alibaba.wukong.server.OAuthServer.plugIn(this);
        com.alibaba.lightapp.server.JsapiServer.plugIn(this);
        // Sign-in: a device token is taken, a person's access token if the sign-in service handed it out; kept until "/logout".
        register("/reg", new Handler() {
            @Override
            public Response handle(Request request) {
                String key = request.url().startsWith("/reg/device") ? "device-token" : "token";
                String token = request.getHeader(key);
                if (token == null || token.length() == 0) {
                    return Response.response(request, Constants.Status.UNAUTHORIZED).build();
                }
                // A person's token is the sign-in service's to judge; a device token is taken.
                Response answer = "token".equals(key) ? com.alibaba.wukong.server.OAuthServer.get().register(request, token)
                        : Response.response(request, Constants.Status.OK).build();
                if (answer.status() == Constants.Status.OK) {
                    signedIn.put(key, token);
                }
                return answer;
            }
        });
        register("/logout", new Handler() {
            @Override
            public Response handle(Request request) {
                signedIn.clear();
                return Response.response(request, Constants.Status.OK).build();
            }
        });
        // The heartbeat.
        register("/!", new Handler() {
            @Override
            public Response handle(Request request) {
                return Response.response(request, Constants.Status.OK).build();
            }
        });
        // The file service: an upload is kept under a new media id, a download gives it back.
        register("/upload", new Handler() {
            @Override
            public Response handle(Request request) {
                byte[] payload = request.payload();
                if (payload == null) {
                    return Response.response(request, Constants.Status.BAD_REQUEST).build();
                }
                String mediaId = keepFile(payload);
                return Response.response(request, Constants.Status.OK).header("media-id", mediaId).build();
            }
        });
        register("/download", new Handler() {
            @Override
            public Response handle(Request request) {
                byte[] data = files.get(request.getHeader("media-id"));
                if (data == null) {
                    return Response.response(request, Constants.Status.NOT_FOUND).build();
                }
                return Response.response(request, Constants.Status.OK).payload(data).build();
            }
        });
    }

    /**
     * The file download service: the url of the FileRequest names a file kept by "/upload"; it is
     * sent as one PARTIAL segment, then the OK that ends the stream.
     */
    private final class FileDownHandler implements StreamHandler {
        @Override
        public Response handle(Request request) {
            List<Response> answers = handleStream(request);
            return answers.get(answers.size() - 1);
        }

        @Override
        public List<Response> handleStream(Request request) {
            List<Response> answers = new ArrayList<Response>();
            FileRequest fileRequest = PackCodec.forType(request.getHeader("dt")).cast(request.payload(), FileRequest.class);
            byte[] data = fileRequest == null ? null : files.get(fileRequest.url);
            if (data == null) {
                answers.add(Response.response(request, Constants.Status.NOT_FOUND).build());
                return answers;
            }
            FileInfo segment = new FileInfo();
            segment.offset = 0L;
            segment.length = (long) data.length;
            segment.timestamp = (long) data.length;
            segment.flags = (long) data.length;
            segment.data = data;
            answers.add(Response.response(request, Constants.Status.PARTIAL).header("dt", "p")
                    .payload(PackCodec.forType("p").cast(segment, false)).build());
            FileInfo last = new FileInfo();
            last.offset = (long) data.length;
            last.length = (long) data.length;
            last.timestamp = (long) data.length;
            answers.add(Response.response(request, Constants.Status.OK).header("dt", "p")
                    .payload(PackCodec.forType("p").cast(last, false)).build());
            return answers;
        }
    }

    public static LwpServer get() {
        return INSTANCE;
    }

    public synchronized void register(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public Channel open(Listener listener) {
        Channel channel = new Channel(listener);
        channels.add(channel);
        return channel;
    }

    /** Every request the server was sent, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<Request>(received);
        }
    }

    /** The token the client signed in with, null when signed out. */
    public String signedInToken() {
        return signedIn.get("token");
    }

    /** Sends a request of the server to every open channel, and again while no device answers it. */
    public void push(final Request push) {
        push(push, new ArrayList<Channel>(channels), RESENDS);
    }

    private void push(final Request push, final List<Channel> to, final int resends) {
        for (final Channel channel : to) {
            io.execute(new Runnable() {
                @Override
                public void run() {
                    if (channel.isOpen()) {
                        channel.listener.onMessage(push);
                    }
                }
            });
        }
        if (resends > 0) {
            io.schedule(new Runnable() {
                @Override
                public void run() {
                    if (ackOf(push.header("mid")) == null) {
                        push(push, to, resends - 1);
                    }
                }
            }, RESEND_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Answers by the handler of the longest path that the request's path starts with. The answer
     * carries the request's "mid" and the server's time in "date".
     */
    List<Response> answer(Request request) {
        received.add(request);
        String path = request.url();
        Handler handler = null;
        int best = -1;
        synchronized (this) {
            for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
                String key = entry.getKey();
                if (path != null && path.startsWith(key) && key.length() > best) {
                    handler = entry.getValue();
                    best = key.length();
                }
            }
        }
        List<Response> answers = new ArrayList<Response>();
        try {
            if (handler == null) {
                answers.add(Response.response(request, Constants.Status.NOT_FOUND).build());
            } else if (handler instanceof StreamHandler) {
                answers.addAll(((StreamHandler) handler).handleStream(request));
            } else {
                answers.add(handler.handle(request));
            }
        } catch (RuntimeException e) {
            answers.clear();
            answers.add(Response.response(request, Constants.Status.INTERNAL_SERVER_ERROR).build());
        }
        List<Response> sent = new ArrayList<Response>();
        for (Response response : answers) {
            if (response != null) {
                response.set("mid", request.header("mid"));
                response.set("date", String.valueOf(System.currentTimeMillis()));
                sent.add(response);
            }
        }
        return sent;
    }

    /** A file kept by "/upload" under its media id; null for none. */
    /** Keeps a file uploaded (also through the media upload service) under a new media id. */
    public String keepFile(byte[] data) {
        String mediaId = "@lwp" + fileSeq.getAndIncrement();
        files.put(mediaId, data);
        return mediaId;
    }

    public byte[] file(String mediaId) {
        return mediaId == null ? null : files.get(mediaId);
    }

    /** The client's answer to the push of the "mid"; null while it has none. */
    public Response ackOf(String mid) {
        return mid == null ? null : acks.get(mid);
    }
}
