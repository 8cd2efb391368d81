package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.calendar.widget.BaseCalendarDiurnalEventView;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;

/**
 * An event in the day view: its subject over its theme color; a tap opens it.
 */
public class CalendarDiurnalEventView extends BaseCalendarDiurnalEventView {
    protected final DiurnalViewEvent viewEvent;
    protected final TextView titleView;
    private int leftPadding;
    private int rightPadding;
    private int topPadding;
    private int showHeight;
    private int anchorRadius;
    private boolean showAnchors;

    public CalendarDiurnalEventView(Context context, DiurnalViewEvent viewEvent) {
        super(context);
        this.viewEvent = viewEvent;
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setLeftPadding(int padding) {
        leftPadding = padding;
        applyPadding();
    }

    @Override
    public void setRightPadding(int padding) {
        rightPadding = padding;
        applyPadding();
    }

    @Override
    public void setTopPadding(int padding) {
        topPadding = padding;
        applyPadding();
    }

    private void applyPadding() {
        setPadding(leftPadding, topPadding, rightPadding, 0);
    }

    @Override
    public void setShowDraggingAnchors(boolean show) {
        showAnchors = show;
        setSelected(show);
    }

    @Override
    public void setDraggingAnchorRadius(int radius) {
        anchorRadius = radius;
    }

    @Override
    public void setShowHeight(int height) {
        showHeight = height;
    }

    @Override
    public int getShowHeight() {
        return showHeight;
    }

    @Override
    public int getDraggingAnchorRadius() {
        return anchorRadius;
    }

    /** Opens the event. */
    @Override
    public void onClicked() {
        ICalendarViewEvent event = viewEvent.event;
        if (event.getDayEventDelegate() != null) {
            event.getDayEventDelegate().navToDetail(ActivityUtils2.getActivity(getContext()));
        }
    }

    @Override
    public void bindData() {
        ICalendarViewEvent event = viewEvent.event;
        titleView.setText(event.getSubject());
        titleView.setTextColor(event.getTitleColor());
        GradientDrawable background = new GradientDrawable();
        background.setColor(event.getCardStyleBodyColor());
        background.setStroke(1, event.getIndicatorColor());
        titleView.setBackground(background);
        titleView.setAlpha(event.shouldShowStrikeThrough() ? 0.4f : 1f);
    }

    @Override
    public void clearState() {
        setShowDraggingAnchors(false);
    }

    @Override
    public DiurnalViewEvent getViewEvent() {
        return viewEvent;
    }

    @Override
    public ICalendarViewEvent getEvent() {
        return viewEvent.event;
    }

    /** The device calendar's event this one stands for; null for the person's own. */
    @Override
    public NativeCalendarEvent getMergeEvent() {
        return viewEvent.event instanceof NativeCalendarEvent ? (NativeCalendarEvent) viewEvent.event : null;
    }
}
