package com.alibaba.dingtalk.feedback.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


/**
 * The sheet shown once feedback is submitted, as the feedback manager shows it: the submit tips
 * as its title, closed by its button or after two seconds.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class FeedbackEndDialogContentFragmentTest {

    private static FeedbackEndDialogContainerFragment show(FragmentActivity activity, String tips) {
        FeedbackEndDialogContainerFragment df = new FeedbackEndDialogContainerFragment();
        Bundle args = new Bundle();
        args.putString("title", tips);
        df.setArguments(args);
        df.show(activity.getSupportFragmentManager(), "feedback_end");
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return df;
    }

    @Test
    public void showsTheSubmitTipsAndClosesByItsButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedbackEndDialogContainerFragment df = show(activity, "Thanks for your feedback");

        FeedbackEndDialogContentFragment content = (FeedbackEndDialogContentFragment)
                df.getChildFragmentManager().findFragmentByTag("content");
        TextView title = (TextView) content.getView().findViewById(R.id.feedback_end_title);
        assertEquals("Thanks for your feedback", title.getText().toString());
        assertTrue(df.isAdded());

        content.getView().findViewById(R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(df.isAdded());
    }

    @Test
    public void closesItselfAfterTwoSeconds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedbackEndDialogContainerFragment df = show(activity, "Done");

        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(df.isAdded());
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(df.isAdded());
    }
}
