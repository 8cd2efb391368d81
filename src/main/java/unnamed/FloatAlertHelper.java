package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;

import com.alibaba.android.calendar.data.object.CalendarAlertObject;
import com.alibaba.android.dingtalkbase.floatwindow.FloatDisplayAsyncObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a helper class for float alert<br>
 */
public final class FloatAlertHelper {

    FloatAlertHelper() {
    }

    /**
     * Get display context
     *
     * @return display context
     */
    public static Context getDisplayContext() {
        // Prefers the foreground top activity for colors, strings and navigation. Falls back to
        // the application context when no activity is in front.
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        ContextWrapper activity = lifecycleMonitor.getForegroundTopActivity();
        return activity == null ? AppContextHolder3.getInstance().getContext() : activity;
    }

    /**
     * Set float display info
     *
     * @param displayInfo display info
     * @param res         icon resource
     * @param titleColor  title color resource
     * @param title       title string resource
     * @param textColor   text color resource
     * @param isEnd       if the event is end
     */
    public static void fillStyle(FloatDisplayAsyncObject displayInfo, int res, int titleColor, int title, int textColor, boolean isEnd) {
        // A resource argument of zero or below leaves its field at the default, so 0 means not
        // set.
        FloatDisplayAsyncObject.StyleInfo style = new FloatDisplayAsyncObject.StyleInfo();
        // The style is wrapped before its fields are filled. The wrapper holds this same object,
        // so later assignments still take effect.
        displayInfo.styleInfo = wrapResult(style);

        // set icon
        if (res > 0) {
            style.iconRes = res;
        }

        // set title color
        if (titleColor > 0) {
            style.titleColor = ContextCompat.getColor(getDisplayContext(), titleColor);
        }

        // set title content
        if (title > 0) {
            // The title text is read from the application context, while colors come from the
            // display context.
            style.title = new SpannableString(AppContextHolder3.getInstance().getContext().getString(title));
        }

        // set text color
        if (textColor > 0) {
            style.textColor = ContextCompat.getColor(getDisplayContext(), textColor);
        }

        // set isEnd
        style.isEnd = isEnd;
    }

    /**
     * Set float display action
     *
     * @param displayInfo display info
     * @param action      display action
     */
    public static void fillActions(FloatDisplayAsyncObject displayInfo, CalendarAlertObject action) {
        // A null action leaves displayInfo.actionGroup unchanged.
        if (action == null) {
            return;
        }
        FloatDisplayAsyncObject.ActionGroup actionGroup = new FloatDisplayAsyncObject.ActionGroup();
        displayInfo.actionGroup = wrapResult(actionGroup);
        List<FloatDisplayAsyncObject.ActionItem> actionList = new ArrayList<>();
        actionGroup.actions = actionList;


        // Button texts are resolved once, when the actions are built, not at click time.
        Resources resources = getDisplayContext().getResources();

        FloatDisplayAsyncObject.ActionItem detail = new FloatDisplayAsyncObject.ActionItem();
        detail.text = new SpannableString(resources.getString(AppResources.strings.dt_calendar_alert_view_detail));
        detail.actionStyle = FloatDisplayAsyncObject.ActionStyle.BLUE_BUTTON;
        detail.onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Analytics.trackAlertDetail(true);
                // action.url is read on each click.
                CalendarNavigator.navigate(action.url, FloatAlertHelper.getDisplayContext(), null);
            }
        };

        FloatDisplayAsyncObject.ActionItem know = new FloatDisplayAsyncObject.ActionItem();
        know.text = new SpannableString(resources.getString(AppResources.strings.ding_alert_text_i_known));
        know.actionStyle = FloatDisplayAsyncObject.ActionStyle.WHITE_BUTTON;
        know.onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The acknowledge button only records analytics and does not navigate.
                Analytics.trackKnown(true);
            }
        };
        // Order matters: the acknowledge button is listed before the detail button.
        actionList.add(know);
        actionList.add(detail);
    }

    /**
     * Wrap the provided result into an {@link AsyncResult}
     *
     * @param result the result to wrap
     * @param <T>    type of the result
     * @return an {@link AsyncResult} containing the provided result
     */
    public static <T> AsyncResult<T> wrapResult(T result) {
        AsyncResult<T> r = new AsyncResult<>();
        // success is always true, so the result never carries an error.
        r.success = true;
        r.data = result;
        return r;
    }
}
