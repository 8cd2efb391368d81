package com.alibaba.android.moziapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.moziapp.ui.MoziMemberItemView;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ErrorInfo;
import unnamed.MemberNode;
import unnamed.VideoConfP2PModeFragment;

/** The meeting's grid page and one-to-one panel place the members of the running meeting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class VideoConfPageFragmentTest {
    private IConfSession session;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuthService.getInstance().autoLogin(7001L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final boolean[] done = new boolean[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "grid", Arrays.asList("7002")),
                new DDCallback<IConfSession>() {
                    @Override
                    public void onSuccess(IConfSession s) {
                        session = s;
                        done[0] = true;
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                        done[0] = true;
                    }
                });
        for (int i = 0; i < 500 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(session);
        assertSame(session, ConfEngine.Holder.getInstance().getCurrentSession());
    }

    @After
    public void tearDown() {
        session.leave();
        ShadowLooper.idleMainLooper();
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void gridPlacesPageMembersByTheirPageIndex() {
        MemberNode self = new MemberNode(session, session.getSelf(), false);
        MemberNode other = new MemberNode(session, session.getMember("7002"), false);
        PageManager.Page<MemberNode> page = new PageManager.Page<>(4);
        page.setItems(Arrays.asList(self, other), 4);
        VideoConfPageFragment fragment = new VideoConfPageFragment(page);
        fragment.attach(activity);
        fragment.start();
        fragment.resume();

        assertEquals(2, fragment.gridLayout.getChildCount());
        layOut(fragment.container);
        View otherView = viewOf(fragment, other);
        assertEquals(500, otherView.getLeft());
        assertEquals(0, otherView.getTop());
        assertEquals(400, otherView.getBottom());

        // The page now holds only the other member: self's view goes, the other's moves to the first cell.
        page.setItems(Collections.singletonList(other), 4);
        assertEquals(1, fragment.gridLayout.getChildCount());
        assertSame(otherView, viewOf(fragment, other));
        layOut(fragment.container);
        assertEquals(0, otherView.getLeft());
        assertEquals(500, otherView.getRight());
    }

    @Test
    public void oneToOnePanelShowsPeerLargeAndSwapsOnTap() {
        VideoConfP2PModeFragment fragment = new VideoConfP2PModeFragment();
        fragment.attach(activity);
        fragment.start();
        fragment.resume();

        assertEquals("7002", fragment.primaryItemView.getMember().getUid());
        assertSame(fragment.smallWindowHost, fragment.secondaryItemView.getParent());
        assertEquals(session.getSelf(), fragment.secondaryItemView.getMember());

        // A tap on the small window brings self to the large window.
        fragment.secondaryItemView.performClick();
        assertSame(fragment.smallWindowHost, fragment.primaryItemView.getParent());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 800);
    }

    private static View viewOf(VideoConfPageFragment fragment, MemberNode node) {
        for (int i = 0; i < fragment.gridLayout.getChildCount(); i++) {
            View child = fragment.gridLayout.getChildAt(i);
            if (((MoziMemberItemView) child).getNode() == node) {
                return child;
            }
        }
        return null;
    }
}
