package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.calendar.popup.floatingwindow.FloatInfo;
import com.alibaba.android.calendar.popup.floatingwindow.FloatingWindowView;
import com.alibaba.android.calendar.popup.floatingwindow.util.FloatingViewUtil;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;

/**
 * Shows a reminder in the float window over other apps: its time, subject and place, and a button
 * that closes it. A new reminder takes the place of the one shown.
 */
public final class FloatWindowPresenter {
    private static FloatingWindowView shown;

    private FloatWindowPresenter() {
    }

    public static void show(String remindUrlString) {
        FloatNoticeV2 notice = FloatNoticeV2.parse(remindUrlString);
        if (notice == null) {
            return;
        }
        final Context context = AppContextHolder3.getInstance().getContext();
        FloatInfo info = new FloatInfo();
        info.title = context.getString(R.string.calendar_float_title);
        info.type = context.getResources().getColor(R.color.ui_common_theme_text_color);
        SpannableString time = FloatingViewUtil.buildTimeTitle(notice);
        info.content = TextUtils.isEmpty(time) ? new SpannableString(notice.mSubject) : time;
        info.extraInfo = notice;
        info.closable = true;
        info.addTextItem(new FloatInfo.TextItem(R.string.icon_XDS_calendar, new SpannableString(notice.mSubject)));
        if (!TextUtils.isEmpty(notice.mLocation)) {
            info.addTextItem(new FloatInfo.TextItem(R.string.icon_XDS_location, new SpannableString(notice.mLocation)));
        }
        FloatInfo.ActionItem close = new FloatInfo.ActionItem();
        close.label = new SpannableString(context.getString(R.string.calendar_float_close));
        close.style = FloatInfo.ActionStyle.BLUE_BUTTON;
        close.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        };
        info.addActionItem(close);
        hide();
        FloatingWindowView view = new FloatingWindowView(context);
        view.setContent(info);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, FloatWindowUtil.getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager().addView(view, params);
        shown = view;
    }

    /** Takes the shown reminder away. */
    public static void hide() {
        if (shown != null) {
            windowManager().removeView(shown);
            shown = null;
        }
    }

    private static WindowManager windowManager() {
        return (WindowManager) AppContextHolder3.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
