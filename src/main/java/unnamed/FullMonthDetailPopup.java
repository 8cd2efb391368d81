/*
 * Builds and shows a popup with the details of one day in a month calendar: an optional weather
 * header, the day's event list or an empty-state prompt, and an arrow pointing at the tapped day
 * cell. The constructor inflates the layout and wires the clicks once. setupAdapter must run
 * before showAtAnchor gets a non-empty event list, because showAtAnchor fills the adapter that
 * setupAdapter creates. showAtAnchor stores the container, anchor and date, which the click
 * handlers and isAnchorInLowerHalf read later, and then opens the popup above or below the anchor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.calendar.adapter.FullMonthListHolder;
import com.alibaba.android.calendar.data.manager.ForecastWeatherManager;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;
import com.alibaba.android.calendarui.widget.monthview.DDPopupWindow;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.List;

public final class FullMonthDetailPopup extends DDPopupWindow {
	/**
	 * Height in pixels, set on the window in the constructor and subtracted from the anchor's
	 * window Y when the popup opens above the anchor.
	 */
	private final int popupHeight;
	private final Activity activity;
	private final View contentView;
	private View arrowUp;
	private View arrowDown;
	private View emptyView;
	private TextView emptyCreateButton;
	private TextView emptyTipsText;
	private ListView eventList;
	private FullMonthEventAdapter eventAdapter;

	private View headerView;
	private TextView dayText;
	private TextView lunarDayText;
	private ImageView weatherIcon;
	private TextView temperatureText;
	/**
	 * Only replaced when a forecast is found, so a hidden header keeps the value from an earlier
	 * show.
	 */
	private DailyWeatherInfo weather;

	private View footerView;
	private View containerView;
	private View anchorView;
	/**
	 * Day being shown; the empty-state button and the footer both pass it to create-event
	 * navigation.
	 */
	private CalendarDateConverter date;

	public final String tag;

	public FullMonthDetailPopup(Activity activity, int popupHeight, String tag) {
		this.activity = activity;
		this.popupHeight = popupHeight;
		this.tag = tag;

        this.contentView = LayoutInflater.from(activity).inflate(AppResources.layout.calendar_popup_full_month_calendar_detail,
                null);
		this.setContentView(this.contentView);

        this.arrowUp = this.contentView.findViewById(AppResources.id.iv_arrow_up);
        this.arrowDown = this.contentView.findViewById(AppResources.id.iv_arrow_down);
		View bgView = this.contentView.findViewById(AppResources.id.rl_bg);
        this.emptyView = this.contentView.findViewById(AppResources.id.rl_empty);
        this.emptyCreateButton = (TextView) this.contentView.findViewById(AppResources.id.tv_empty_create);
        this.emptyTipsText = (TextView) this.contentView.findViewById(AppResources.id.tv_empty_tips);
        this.eventList = (ListView) this.contentView.findViewById(AppResources.id.lv_events);

        // Inflating a ViewStub replaces it in the hierarchy, so this can succeed only once; the
        // constructor is the only place it runs.
        this.headerView = ((ViewStub) this.contentView.findViewById(AppResources.id.vs_header)).inflate();
        this.dayText = (TextView) this.headerView.findViewById(AppResources.id.tv_day);
        this.lunarDayText = (TextView) this.headerView.findViewById(AppResources.id.tv_lunar_day);
        this.weatherIcon = (ImageView) this.headerView.findViewById(AppResources.id.iv_weather);
        this.temperatureText = (TextView) this.headerView.findViewById(AppResources.id.tv_weather_temperature);

        // Inflating with the list as parent but without attaching gives the footer list layout
        // params; addFooterView then places it after the rows, and doing so before setupAdapter
        // calls setAdapter keeps the order older ListView versions require.
        this.footerView = LayoutInflater.from(this.activity).inflate(
                AppResources.layout.calendar_item_full_month_event_footer, this.eventList, false);
		this.eventList.addFooterView(this.footerView);

        ViewBackgroundUtils.setShadowBackground(bgView, ResourceUtils4.getColor(AppResources.color.ui_common_fg_z1_color),
                ResourceUtils2.getDimensionPixelSize(AppResources.dimen.ding_calendar_full_month_calendar_popup_bg_shape_radius),
                ResourceUtils2.getColor(AppResources.color.calendar_full_month_calendar_detail_shadow_color),
                ResourceUtils2.getDimensionPixelSize(AppResources.dimen.ding_calendar_full_month_calendar_popup_bg_shadow_radius),
                ResourceUtils2.getDimensionPixelSize(AppResources.dimen.ding_calendar_full_month_calendar_popup_bg_shadow_blur_radius));

		this.emptyCreateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				CalendarNavigator.openCreateEvent(FullMonthDetailPopup.this.activity, FullMonthDetailPopup.this.date);
				Analytics.trackEmptyCreateClick();
				FullMonthDetailPopup.this.dismiss();
			}
		});

		this.headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// A header click does nothing unless the forecast carries a detail link.
				if (!TextUtils.isEmpty(FullMonthDetailPopup.this.weather.detailUrl)) {
					MainModuleInterface.getInstance().openUri((Activity) FullMonthDetailPopup.this.activity, Uri.parse(FullMonthDetailPopup.this.weather.detailUrl), (Bundle) null);
					Analytics.trackWeatherClick();
					FullMonthDetailPopup.this.dismiss();
				}
			}
		});

		this.footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				CalendarNavigator.openCreateEvent(FullMonthDetailPopup.this.activity, FullMonthDetailPopup.this.date);
				Analytics.trackFooterCreateClick();
				FullMonthDetailPopup.this.dismiss();
			}
		});

		// Spans the full screen width, matching the zero x offset used in showAtAnchor.
		this.setWidth(ActivityUtils2.getScreenWidth((Context) activity));
		this.setHeight(this.popupHeight);
	}

	/**
	 * Each call builds a fresh adapter and replaces the list's adapter; clicking any event row
	 * dismisses the popup.
	 */
	public final void setupAdapter(long minTime) {
		this.eventAdapter = new FullMonthEventAdapter(this.activity);
		FullMonthEventAdapter adapter = this.eventAdapter;
		adapter.minTime = minTime;
		adapter.itemClickListener = new FullMonthListHolder.ItemClickListener() {
			@Override
			public final void onItemClick(View view) {
				FullMonthDetailPopup.this.dismiss();
			}
		};
		this.eventList.setAdapter(this.eventAdapter);
	}

	/**
	 * Returns without showing anything when anchorView is null; the other arguments are stored as
	 * given.
	 */
	public final void showAtAnchor(View anchorContainer, View anchorView, CalendarDateConverter date,
								   List<ICalendarViewEvent> events) {

		if (anchorView == null) {
			return;
		}

		this.containerView = anchorContainer;
		this.anchorView = anchorView;
		this.date = date;

		int anchorX;
		if (this.anchorView == null) {
			anchorX = 0;
		} else {
			int[] location = new int[2];
			this.anchorView.getLocationInWindow(location);
			anchorX = location[0];
		}
		// Centres the arrow on the anchor's middle in window coordinates, e.g. anchor x 300, width
		// 100, arrow width 20 gives 300 + 50 - 10 = 340.
		int arrowX = anchorX + (this.anchorView.getWidth() / 2) - (ResourceUtils4.getDimensionPixelSize(AppResources.dimen.ding_calendar_full_month_arrow_width) / 2);
		// An anchor in the lower half means the popup opens above it, so the down arrow points at
		// it; INVISIBLE rather than GONE keeps the hidden arrow's space in the layout.
		if (this.isAnchorInLowerHalf()) {
			this.arrowUp.setVisibility(View.INVISIBLE);
			this.arrowDown.setVisibility(View.VISIBLE);
			this.arrowDown.setTranslationX(arrowX);
		} else {
			this.arrowUp.setVisibility(View.VISIBLE);
			this.arrowDown.setVisibility(View.INVISIBLE);
			this.arrowUp.setTranslationX(arrowX);
		}

		long time = date.getTimeInMillis();
		// The header is shown only when the date lies inside the cached forecast range and the
		// weather setting is on, and even then only if a forecast is returned.
		if (!ForecastWeatherManager.getInstance().isInCachedRange(time) || !CalendarCloudSettings.isShowWeatherEnabled()) {
			this.headerView.setVisibility(View.GONE);
		} else {
			DailyWeatherInfo weather = ForecastWeatherManager.getInstance().getForecast(time);
			if (weather == null) {
				this.headerView.setVisibility(View.GONE);
			} else {
				this.headerView.setVisibility(View.VISIBLE);
				this.weather = weather;
				// Today's day and lunar texts turn blue; other days use the level1 and level2
				// colours.
				boolean isToday = CalendarUtils.isToday(this.date);
				if (this.date != null) {
					this.dayText.setText(String.valueOf(this.date.day));
					this.dayText.setTextColor(ResourceUtils4.getColor(isToday ? AppResources.color.ui_common_blue1_color : AppResources.color.ui_common_level1_base_color));
				}
				if (this.date != null) {
					// The lunar text is cleared when lunar display is off, so a previously shown
					// day's value does not stay in the reused view.
					if (LunarUtils.isLunarEnabled()) {
						this.lunarDayText.setText(LunarUtils.getLunarDayText(this.date.toDate()));
					} else {
						this.lunarDayText.setText("");
					}
					this.lunarDayText.setTextColor(ResourceUtils4.getColor(isToday ? AppResources.color.ui_common_blue1_color : AppResources.color.ui_common_level2_base_color));
				}
				if (weather == null) {
					this.weatherIcon.setVisibility(View.GONE);
					this.temperatureText.setText("");
				} else {
					this.weatherIcon.setVisibility(View.VISIBLE);
					WeatherIconLoader.load(this.weatherIcon, weather.getIconUrl(), ResourceUtils4.getDimensionPixelSize(AppResources.dimen.dp20), ResourceUtils4.getDimensionPixelSize(AppResources.dimen.dp20));
					// A low of "3" and a high of "12" give "3º/12º".
					this.temperatureText.setText(StringUtils2.concat(new String[]{weather.lowTemperature, "\u00ba/", weather.highTemperature, "\u00ba"}));
				}
			}
		}

		// A null or empty list shows the empty view; the tip is a fixed string for today,
		// otherwise the formatted date followed by the no-schedule text, and with a null date the
		// earlier tip text stays.
		if (events == null || events.isEmpty()) {
			if (CalendarUtils.isToday(this.date)) {
				this.emptyTipsText.setText(AppResources.string.dt_ding_calendar_today_no_schedule);
			} else if (this.date != null) {
				this.emptyTipsText.setText(StringUtils2.concat(new String[]{CalendarDateUtils.formatDate(this.date.getTimeInMillis()), ResourceUtils4.getString(AppResources.string.dt_calendar_no_schedule)}));
			}
			this.emptyView.setVisibility(View.VISIBLE);
			this.eventList.setVisibility(View.GONE);
		} else {
			this.emptyView.setVisibility(View.GONE);
			this.eventList.setVisibility(View.VISIBLE);
			// Depends on setupAdapter having run; the adapter's own list is cleared and refilled
			// from the given events.
			FullMonthEventAdapter adapter = this.eventAdapter;
			adapter.events.clear();
			if (events != null) {
				adapter.events.addAll(events);
			}
			adapter.notifyDataSetChanged();
		}

		int offset;
		// Above: top edge at anchor Y minus popupHeight, e.g. 900 - 600 = 300; below: top edge at
		// the anchor's bottom, e.g. 400 + 120 = 520.
		if (this.isAnchorInLowerHalf()) {
			offset = ViewLocationUtils.getWindowY(this.anchorView) - this.popupHeight;
		} else {
			offset = ViewLocationUtils.getWindowY(this.anchorView) + this.anchorView.getHeight();
		}
		Logger2.log("FullMonthCalendarDetailPopupWindow show, y:",  String.valueOf(offset));
		// The offsets are measured from the window's top-left corner.
		this.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, offset);
	}

	/**
	 * Compares the anchor's top with the container's vertical centre moved up by 5dp, e.g.
	 * container Y 200 and height 1000 give centre 700, and at 3x density the threshold is 685, so
	 * an anchor at 690 counts as lower half.
	 */
	private boolean isAnchorInLowerHalf() {
		int y = ViewLocationUtils.getWindowY(this.anchorView);
		int centerY = ViewLocationUtils.getWindowY(this.containerView) + (this.containerView.getHeight() / 2);
		return y > centerY - ActivityUtils2.dp2px(this.activity, 5.0F);
	}
}
