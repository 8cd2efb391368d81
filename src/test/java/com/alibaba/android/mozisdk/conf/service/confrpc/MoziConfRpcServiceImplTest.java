package com.alibaba.android.mozisdk.conf.service.confrpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.JoinConfResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfResultModel;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AccessInfoData;
import unnamed.ErrorInfo;

/** A conference created, entered and left through the engine's server calls, answered by the meeting server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MoziConfRpcServiceImplTest {

    static final class Answer<T> extends RequestCallback<T> implements DDCallback<T> {
        T data;
        String code;
        boolean done;
        Thread thread;

        @Override
        public void onLoadSuccess(T result) {
            data = result;
            thread = Thread.currentThread();
            done = true;
        }

        @Override
        public void onException(String code, String reason, Throwable error) {
            this.code = code;
            done = true;
        }

        @Override
        public void onFail(ErrorInfo errorInfo) {
            onException(String.valueOf(errorInfo), null, null);
        }

        Answer<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Before
    public void setUp() {
        AuthService.getInstance().autoLogin(7001L);
    }

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void createJoinLeave() throws Exception {
        MoziConfRpcServiceImpl rpc = new MoziConfRpcServiceImpl("video_conf");
        Answer<CreateConfResultObject> created = new Answer<CreateConfResultObject>();
        rpc.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "weekly", Arrays.asList("7002")), created);
        String roomId = created.await().data.roomId;
        assertNotNull(roomId);
        JSONObject token = new JSONObject(((AccessInfoData) created.data.accessInfo).token);
        assertEquals(roomId, token.getString("room"));
        assertEquals("7001", token.getString("user"));

        MoziJoinConfModel join = new MoziJoinConfModel();
        join.conferenceId = roomId;
        join.nick = "me";
        Answer<JoinConfResultModel> joined = new Answer<JoinConfResultModel>();
        rpc.joinConf(join, joined);
        JoinConfResultModel result = joined.await().data;
        // The answer is handed on the main thread, where the session keeps its members.
        assertEquals(Looper.getMainLooper().getThread(), joined.thread);
        assertEquals(Integer.valueOf(2), result.totalNum);
        assertEquals(Integer.valueOf(1), result.activeNum);
        for (MoziConfUserModel user : result.confInfoModel.userList) {
            assertEquals("7001".equals(user.userId) ? Integer.valueOf(2) : Integer.valueOf(1), user.attendStatus);
        }

        MoziLeaveConfModel leave = new MoziLeaveConfModel();
        leave.conferenceId = roomId;
        Answer<MoziLeaveConfResultModel> left = new Answer<MoziLeaveConfResultModel>();
        rpc.leaveConf(leave, left);
        assertTrue(left.await().code == null);

        // The last one in has left: the conference is over and its media room can't be entered.
        Answer<AccessInfo> access = new Answer<AccessInfo>();
        rpc.getAccessInfo(roomId, access);
        assertNotNull(access.await().code);
    }

    @Test
    public void joinUnknownConferenceFails() throws Exception {
        MoziJoinConfModel join = new MoziJoinConfModel();
        join.conferenceId = "no-such-conf";
        Answer<JoinConfResultModel> joined = new Answer<JoinConfResultModel>();
        new MoziConfRpcServiceImpl("video_conf").joinConf(join, joined);
        assertEquals("404", joined.await().code);
    }
}
