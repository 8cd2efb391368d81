/*
 * Calendar card row for sent messages: after the base class builds and binds the calendar card, it
 * also creates and binds a CardBinder on the row view, so each bind updates both.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

/**
 * 日历 Item
 */
public final class ToCalendarItem extends CalendarItemBase {
    protected CardBinder cardView;

    public ToCalendarItem() {
        super(true);
    }

    @Override
    public final void initViews(Activity activity, View view) {
        super.initViews(activity, view);
        // Created after super.initViews; bindItem calls it on every bind, so initViews must run
        // first.
        cardView = CardBinder.create(view, chatContext);
    }

    @Override
    protected final void bindItem(Activity activity, Message message, int position) {
        super.bindItem(activity, message, position);
        cardView.bind(activity, message, cardMode);
    }

    @Override
    public final int getItemLayoutId() {
        return AppResources5.layout.chatting_item_to;
    }

    @Override
    public final int getContentLayoutId() {
        return AppResources5.layout.chatting_item_calendar_card;
    }
}
