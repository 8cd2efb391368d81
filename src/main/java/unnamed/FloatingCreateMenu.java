/*
 * Controls the calendar's floating create and back-to-today buttons and the create menu they can
 * open. bindButtons wires the two buttons in the container view, and setMenuRoot wires a separate
 * menu root with its blur layer, action menu, create-calendar, flash-meeting and close buttons.
 * Opening the menu through setMenuOpen hides the container and may queue a background blur, and
 * every way of closing it reverses this. User actions go to the FloatingMenuListener when one is
 * set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.android.calendar.menu.FloatingMenuListener;
import com.alibaba.android.calendar.widget.menu.CalendarFloatingActionButton;
import com.alibaba.android.calendar.widget.menu.FloatingActionMenu;

/**
 * 创建菜单控制器
 */
public final class FloatingCreateMenu {
    // 创建日程
    private CalendarFloatingActionButton createButton;

    // 今日翻页
    private CalendarFloatingActionButton todayButton;

    // 菜单根视图与毛玻璃效果背景层
    public View menuRoot;
    /**
     * Lives inside menuRoot; the blur task works on it, and closing resets its background to the
     * plain menu drawable.
     */
    View blurView;

    // 悬浮操作按钮组
    private FloatingActionMenu actionMenu;
    private CalendarFloatingActionButton createCalendarButton;
    private CalendarFloatingActionButton flashMeetingButton;
    private CalendarFloatingActionButton closeButton;
    
    /**
     * Holds the create and today buttons; it is hidden while the menu is open and shown again on
     * close.
     */
    private final View container;

    public FloatingCreateMenu(final View container) {
        this.container = container;
    }

    /**
     * Must run before setCreateButtonVisible or updateTodayIcon, which use the buttons found here
     * without a null check.
     */
    public final void bindButtons() {
        // 创建
        createButton = (CalendarFloatingActionButton)container.findViewById(AppResources.Ids.menu_create);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // With no listener, a tap does nothing at all, not even opening the menu.
                if (listener == null) {
                    return;
                }
                // The full menu opens only when the flag is on and setMenuRoot has supplied a
                // root; otherwise the tap creates a calendar directly.
                if (CalendarFlags.isCreateMenuEnabled() && menuRoot != null) {
                    setMenuOpen(true);
                    setContainerVisible(false);
                } else {
                    // 直接创建日历
                    listener.onCreateCalendar();
                }
            }
        });

        todayButton = (CalendarFloatingActionButton)container.findViewById(AppResources.Ids.menu_today);
        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(final View v) {
                if (listener != null) {
                    listener.onBackToday();
                    Analytics.trackTodayClick();
                }
            }
        });
    }

    public final void setMenuRoot(final View menuRoot) {
        this.menuRoot = menuRoot;
        // A null root is logged and leaves the menu unbound, so setMenuOpen then does nothing;
        // each lookup below needs a non-null root.
        if (this.menuRoot == null) {
            Logger2.log("mNewCreateMenuRoot is null");
            return;
        }
        // Tapping the backdrop, the menu button or close all do the same: close the menu and show
        // the container again.
        this.menuRoot.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(final View view) {
                setMenuOpen(false);
                setContainerVisible(true);
            }
        });

        blurView = this.menuRoot.findViewById(AppResources.Ids.float_menu_blur_bg);
        actionMenu = (FloatingActionMenu)this.menuRoot.findViewById(AppResources.Ids.float_menu_container);
        actionMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override public final void onClick(final View view) {
                setMenuOpen(false);
                setContainerVisible(true);
            }
        });

        createCalendarButton = (CalendarFloatingActionButton)this.menuRoot.findViewById(AppResources.Ids.menu_create_calendar);
        createCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(final View view) {
                // The listener is told first, then the menu closes whether or not a listener is
                // set.
                if (listener != null) {
                    listener.onCreateCalendar();
                }
                setMenuOpen(false);
                setContainerVisible(true);
            }
        });

        flashMeetingButton = (CalendarFloatingActionButton)this.menuRoot.findViewById(AppResources.Ids.menu_create_flash_meeting);
        flashMeetingButton.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(final View view) {
                if (listener != null) {
                    listener.onCreateFlashMeeting();
                }
                setMenuOpen(false);
                setContainerVisible(true);
            }
        });

        closeButton = (CalendarFloatingActionButton)this.menuRoot.findViewById(AppResources.Ids.menu_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(final View view) {
                setMenuOpen(false);
                setContainerVisible(true);
            }
        });
    }

    public final void setCreateButtonVisible(final boolean visible) {
        createButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void updateTodayIcon(final long time) {
        // When isValidTime accepts the time the button is hidden; otherwise a later time shows the
        // left icon, an earlier one the right icon, and a time equal to now hides it.
        if (!CalendarUtils.isValidTime(time)) {
            if (time > ActivityUtils2.currentTime()) {
                todayButton.setVisibility(View.VISIBLE);
                todayButton.setImageDrawable(buildIcon(AppResources.Strings.icon_left));
            } else if (time < ActivityUtils2.currentTime()) {
                todayButton.setVisibility(View.VISIBLE);
                todayButton.setImageDrawable(buildIcon(AppResources.Strings.icon_right));
            } else {
                todayButton.setVisibility(View.GONE);
            }
        } else {
            todayButton.setVisibility(View.GONE);
        }
    }

    public final void setContainerVisible(final boolean isVisible) {
        container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void setMenuOpen(final boolean isOpen) {
        if (menuRoot == null) {
            return;
        }
        menuRoot.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        if (isOpen) {
            // On open, the listener is notified, the action menu and close button are shown, and
            // only then is the blur queued, so it runs after this layout pass.
            if (listener != null) {
                listener.onShowMenuOptionMenu();
            }
            actionMenu.showMenu();
            actionMenu.setOpened(true);
            closeButton.show(true);
            actionMenu.setVisibility(View.VISIBLE);
            // 利用 View.post 在下一个 UI Loop 里计算背景毛玻璃效果
            if (CalendarFlags.isBlurEnabled()) {
                prepareBlurTask();
                blurView.post(blurTask);
            }
        } else {
            if (listener != null) {
                listener.onCloseMenuOptionMenu();
            }
            // Removing the pending blur keeps it from running after close; this works because
            // prepareBlurTask reuses one Runnable instance.
            if (blurTask != null) {
                blurView.removeCallbacks(blurTask);
            }
            actionMenu.setOpened(false);
            closeButton.hide(false);
            actionMenu.hideMenu();
            actionMenu.setVisibility(View.GONE);
            blurView.setBackgroundResource(AppResources.Drawables.calendar_create_menu_bg);
        }
    }

    public FloatingMenuListener listener;
    private Runnable blurTask;

    /**
     * Builds the blur Runnable once and keeps it, so the same instance can be both posted and
     * removed.
     */
    private void prepareBlurTask() {
        if (blurTask == null) {
            blurTask = new Runnable() {
                @Override
                public final void run() {
                    final View background = blurView;
                    final int filterColor = ResourceUtils4.getColor(AppResources.Colors.calendar_create_panel_bg_color);
                    // The view and its context are checked when the task runs, a UI loop after it
                    // was posted, not when it was queued.
                    if (background == null || background.getContext() == null) {
                        return;
                    }
                    background.setDrawingCacheEnabled(true);
                    // The blurred bitmap is made here on the UI thread after the drawing cache is
                    // enabled; BlurTask then gets the view and bitmap on the calendar thread.
                    final Bitmap bitmap = BlurUtils.blur(background, filterColor);
                    if (bitmap == null) {
                        return;
                    }

                    final BlurTask task = new BlurTask(background, bitmap);
                    ActivityUtils2.getThread("calendar").start(task);
                }
            };
        }
    }

    /**
     * Makes a square icon, ding_fab_icon_size on each side and tinted gray, from the string
     * resource resId; a non-positive id yields null.
     */
    private static Drawable buildIcon(final int resId) {
        TintableLayerDrawable iconDrawable;
        if (resId > 0) {
            final int iconSize = ResourceUtils4.getDimensionPixelSize(AppResources.Dimens.ding_fab_icon_size);
            final int iconTint = ResourceUtils4.getColor(AppResources.Colors.ui_common_gray1_color);
            iconDrawable = new TintableLayerDrawable(ResourceUtils4.getString(resId), iconTint);
            iconDrawable.width = iconSize;
            iconDrawable.height = iconSize;
        } else {
            iconDrawable = null;
        }
        return iconDrawable;
    }
}
