package com.alibaba.android.dingtalk.circle.profession.presenter;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.circle.server.FeedServer;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Following the subjects of the feed's categories: the server takes only categories it holds, a
 * follow that took effect is announced to the circle's tabs, and only a followed subject can be
 * left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CircleSubscribePresenterTest {

    private final List<String> heard = new CopyOnWriteArrayList<>();

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 300 && heard.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(heard.toString(), count, heard.size());
    }

    @Test
    public void followsAndLeavesSubjects() throws Exception {
        FeedServer.get().addCategory("ORG", "7", "sports", "Sports", "singleRow");
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("connection_circle").subscribe("SUBSCRIPTION_GUIDE_SUCC", false,
                new IUniSubscriber() {
                    @Override
                    public void handleEvent(String channel, String event, boolean sticky, String extra, JSONObject data) {
                        heard.add("announced");
                    }
                });
        CircleSubscribePresenter presenter = new CircleSubscribePresenter(new CircleSubscribePresenter.ICircleSubscribeView() {
            public boolean isActive() {
                return true;
            }

            public void showSubscribeSubject(boolean isSubscribed, boolean isSuccess) {
                heard.add((isSubscribed ? "follow " : "leave ") + isSuccess);
            }
        });
        presenter.unsubscribeSubjects2(Collections.singletonList("sports"));
        await(1);
        presenter.subscribeSubjects2(Arrays.asList("sports", "no-such"));
        await(2);
        presenter.subscribeSubjects2(Collections.singletonList("sports"));
        await(4);
        presenter.unsubscribeSubjects2(Collections.singletonList("sports"));
        await(5);
        assertEquals("[leave false, follow false, follow true, announced, leave true]", heard.toString());
    }
}
