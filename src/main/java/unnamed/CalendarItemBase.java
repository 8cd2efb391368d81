/*
 * Renders a calendar card inside a chat row. initViews widens the RelativeLayout content view to
 * the screen width minus 104dp, replaces its children with a card view from CalendarInterface, and
 * sends taps to that card; bindItem then hands each message to the same card. The card field links
 * the two calls, so initViews must run before bindItem for anything to appear.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.calendar.base.interfaces.BaseCalendarCardView;
import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.wukong.im.Message;

/**
 * 日历 Item 基类
 */
public abstract class CalendarItemBase extends BaseChatItem {
    /**
     * Set in initViews; stays null if the content view is not a RelativeLayout or no card was
     * created, and then clicks and binding do nothing.
     */
    private BaseCalendarCardView calendarCardView;

    public CalendarItemBase(boolean from) {
        super(from);
    }

    /**
     * 初始化自己项目中的View。
     */
    @Override
    public void initViews(Activity activity, View view) {
        if (!(contentView instanceof RelativeLayout)) {
            return;
        }
        ViewGroup.LayoutParams p = contentView.getLayoutParams();
        // For example, on a 1080px-wide screen where 104dp converts to 312px, the card is 768px
        // wide.
        int width = ActivityUtils2.getScreenWidth((Context) activity) - ActivityUtils2.dpToPx(activity, 104.0F);
        p.width = width;
        contentView.setLayoutParams(p);
        ((RelativeLayout) contentView).removeAllViews();
        calendarCardView = CalendarInterface.getInstance().createCalendarCardView(activity);
        if (calendarCardView != null) {
            ((RelativeLayout) contentView).addView(calendarCardView);
        }
        // The listener sits on the whole content view, so a tap anywhere on it opens the card's
        // link if a card exists.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != calendarCardView) {
                    calendarCardView.openLink();
                }
            }
        });
    }

    /**
     * Bind数据，填充值。
     */
    @Override
    protected void bindItem(Activity activity, Message message, int position) {
        // Binding is skipped for a missing or no longer alive activity, so the card is not updated
        // for a closed screen.
        if (activity == null || !ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        if (null != calendarCardView) {
            calendarCardView.bindMessage(message);
        }
    }
}
