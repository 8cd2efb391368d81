package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * The new style's event in the day view: a rounded card with a bar of the event's color on its
 * left.
 */
public class CalendarDiurnalEventViewV2 extends CalendarDiurnalEventView {

    public CalendarDiurnalEventViewV2(Context context, DiurnalViewEvent viewEvent) {
        super(context, viewEvent);
    }

    @Override
    public void bindData() {
        super.bindData();
        GradientDrawable card = new GradientDrawable();
        card.setColor(viewEvent.event.getCardStyleBodyColor());
        card.setCornerRadius(ActivityUtils2.dp2px(getContext(), 4));
        titleView.setBackground(card);
        titleView.setCompoundDrawablePadding(ActivityUtils2.dp2px(getContext(), 4));
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(viewEvent.event.getIndicatorColor());
        bar.setSize(ActivityUtils2.dp2px(getContext(), 3), getShowHeight() > 0 ? getShowHeight() : ActivityUtils2.dp2px(getContext(), 16));
        titleView.setCompoundDrawablesWithIntrinsicBounds(bar, null, null, null);
    }
}
