package com.alibaba.dingtalk.feedback.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.feedback.FeedbackCallback;
import com.alibaba.dingtalk.feedback.FeedbackInterface;
import com.alibaba.dingtalk.feedback.server.SatisfactionServer;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback sheet, shown as its callers show it (FeedbackInterface.showFeedback, as the photo
 * browser does for "192"): the survey the server keeps for the id is asked for, its title and
 * star picker show, a picked star shows its tip and the submit button, and submitting ends it as
 * done, the server keeping the answer; an id with no survey is refused.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogFragmentV2Test {

    private final List<String> completions = new ArrayList<>();
    private final FeedbackCallback callback = new FeedbackCallback() {
        @Override
        public void onCompletion(FeedbackCallback.Code code, String msg) {
            completions.add(code + ":" + msg);
        }
    };

    @Before
    public void signIn() {
        AuthService.getInstance().autoLogin(9527L);
        com.selrovel.protocol.android.LWP.bootstrap(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static void waitForServer() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private FeedbackDialogFragmentV2 show(FragmentActivity activity, String feedbackId) {
        FeedbackInterface.getInstance().showFeedback(feedbackId, "chat", null, callback);
        for (int i = 0; i < 40 && activity.getSupportFragmentManager().findFragmentByTag("feedback") == null; i++) {
            waitForServer();
        }
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("feedback");
        if (sheet == null) {
            return null;
        }
        idle();
        return (FeedbackDialogFragmentV2) sheet.getChildFragmentManager().findFragmentByTag("content");
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theServersSurveyShowsAPickedStarLetsItBeSubmitted() {
        String level = "[{\"type\":0,\"required\":1,\"sectionTitle\":\"What went wrong?\",\"tags\":[\"Blurry\",\"Slow\"]}]";
        SatisfactionServer.get().publish("192", "{\"moduleType\":\"photo\",\"bizType\":\"view\"}",
                "{\"interaction\":{\"type\":1,\"required\":1},\"title\":\"How were the pictures?\","
                        + "\"scoreConfig\":{\"style\":1,\"tips\":\"Tap a star\",\"tipTags\":[\"Bad\",\"Poor\",\"Fair\",\"Good\",\"Great\"]},"
                        + "\"contents\":[" + level + "," + level + "," + level + "," + level + "," + level + "],"
                        + "\"confirmButtonTitle\":\"Send\",\"submitTips\":\"Thanks\"}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An id the server keeps no survey for is refused and shows nothing.
        assertNull(show(activity, "no-such-survey"));
        assertEquals("Limited:This show request is forbidden.", completions.get(0));

        FeedbackDialogFragmentV2 sheet = show(activity, "192");
        assertNotNull(sheet);
        assertEquals("9527", SatisfactionServer.get().asked().get(SatisfactionServer.get().asked().size() - 1).uid);
        View view = sheet.getView();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list_feedback_item);
        layOut(list);
        assertEquals("How were the pictures?", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title_center)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tv_feedback_submit).getVisibility());

        view.findViewById(R.id.star4).performClick();
        idle();
        assertEquals("Good", ((TextView) view.findViewById(R.id.tips)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_feedback_submit).getVisibility());
        assertEquals("Send", ((TextView) view.findViewById(R.id.tv_feedback_submit)).getText().toString());

        // The level's required tag is not picked yet: submitting is refused with the empty tip.
        view.findViewById(R.id.tv_feedback_submit).performClick();
        idle();
        assertEquals("Please fill this in", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, completions.size());

        // The level's section opens on a tap on its title, showing its tags.
        layOut(list);
        ((View) findText(list, "What went wrong?").getParent()).performClick();
        idle();
        layOut(list);
        findText(list, "Slow").performClick();
        idle();
        view.findViewById(R.id.tv_feedback_submit).performClick();
        idle();
        assertEquals("Done:Feedback complete.", completions.get(completions.size() - 1));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("feedback"));
        // The server keeps the answer: the star and the tag picked, for the survey's id.
        java.util.Map<String, String> answer = SatisfactionServer.get().answers().get(SatisfactionServer.get().answers().size() - 1);
        assertEquals("tele_feedback_submit_event", answer.get("event"));
        assertEquals("192", answer.get("feedback_id"));
        assertEquals("4", answer.get("survey_value"));
        assertEquals("[P:Slow]", answer.get("feedback_contents"));
    }
}
