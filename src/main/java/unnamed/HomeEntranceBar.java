/*
 * Builds and lays out the row of home entrance tabs. The constructor inflates the row and loads
 * the entries configured under "im_session_homeEntrance". populateItems then inflates one item
 * view per entry, adds a 2-pixel divider before every item except the first, and records both in
 * holders. refresh hides invisible entries, rebinds the rest and fits their widths to the screen,
 * trying NORMAL and then NARROW width mode, and then tells the visible entries they are shown. A
 * config-change listener rebuilds the whole row on the main thread, and destroy releases the
 * entries and unregisters that listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.rimet.extension.dynamic.OnExtensionChangedListener;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpHomeEntrance;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RegisterContainer(value = "im_session_homeEntrance")
public final class HomeEntranceBar implements RawConfigHolder, EpHomeEntrance.Host {
    private final Activity activity;

    /**
     * Starts from the config that ConfigManager6 holds under the container key, or null when there
     * is no manager. setRawConfig may replace it later, and loadTopEntries reads whichever config
     * is current.
     */
    private RawConfig rawConfig = ConfigManager6.getInstance() == null ? null : ConfigManager6.getInstance().getConfig("im_session_homeEntrance");

    private LinearLayout tabContainer;

    /**
     * The inflated bar. The constructor inflates it with attachToRoot false, so it is not added to
     * the view passed in, and the caller must place it in its own layout.
     */
    public View rootView;


    /**
     * The entries in display order. It stays null until the constructor's first load and is
     * replaced as a whole when the config changes.
     */
    public List<EpHomeEntrance> entries = null;

    /**
     * Maps each entry to its views in insertion order, so layoutEntries walks them in the order
     * they were added to tabContainer and can tell which visible item comes first.
     */
    private Map<EpHomeEntrance, EntryViewHolder> holders = null;

    /**
     * Kept so that destroy knows whether a listener was registered.
     */
    private OnExtensionChangedListener extensionListener;

    @Override
    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public final RawConfig getRawConfig() {
        return rawConfig;
    }

    @Slot(description = "", value = "top_entry_menus", defaultValue = SlotDefaultValue.EMPTY)
    public final List loadTopEntries() {
        // Reads the entries through SortIndexDefaults with the current raw config and the
        // "top_entry_menus" slot, so a config set in between yields a new list on the next call.
        return SortIndexDefaults.getSlotList(this.rawConfig, "top_entry_menus", this, "", EpHomeEntrance.class);
    }
    /**
     * Entrance ViewHolder
     */
    static final class EntryViewHolder {
        final View itemView;

        /**
         * Null for the first inserted entry, which never gets a divider.
         */
        final View dividerView;

        public EntryViewHolder(View itemView, View dividerView) {
            this.itemView = itemView;
            this.dividerView = dividerView;
        }
    }

    public HomeEntranceBar(Activity activity, View view) {
        this.activity = activity;
        this.holders = new LinkedHashMap<>();
        // The parent is passed only when it is a ViewGroup, so the inflater can derive layout
        // params from it while leaving the bar detached.
        ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
        this.rootView = this.activity.getLayoutInflater().inflate(AppResources5.LayoutRes.im_layout_head_ding_kit_v2, viewGroup, false);
        this.tabContainer = (LinearLayout) this.rootView.findViewById(AppResources5.IdRes.tab_container);
        // Rebuilds the row from scratch when the extension config changes. The work is posted to
        // the main handler because it touches views.
        extensionListener = new OnExtensionChangedListener() {
            // 实时更新
            @Override
            public void onConfigChanged(String slot) {
                Logger4.logParts("DingKitTabBar", new String[]{"extension config changed, slot:", slot});
                MainHandler4.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the rebuild if the activity is gone or the realm is not ready,
                        // which leaves the old row in place.
                        if (!ActivityUtils2.isActivityAlive(activity) || !RealmInterface.getInstance().isReady()) {
                            return;
                        }
                        try {
                            // Clearing holders and the container together keeps the map and the
                            // views in step. Any exception is only printed, and the row stays as
                            // far as the rebuild got.
                            holders.clear();
                            tabContainer.removeAllViews();
                            entries = loadTopEntries();
                            populateItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // destroy unregisters this listener by the same container key.
        ExtensionConfigs.getInstance().registerListener("im_session_homeEntrance", null, extensionListener);
        this.entries = loadTopEntries();
        populateItems();
    }

    /**
     * populate entrance items
     */
    private void populateItems() {
        // A null or empty entry list hides the whole tab container.
        if (!CollectionUtils3.isEmpty(this.entries)) {
            this.tabContainer.setVisibility(View.VISIBLE);
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            // the first item gets no divider
            int index = 1;
            for (final EpHomeEntrance item : this.entries) {
                View divider = null;
                View itemView;
                // Each entry gets this bar as its host, so it can call refresh or getActivity on
                // it.
                item.setHost(this);
                itemView = layoutInflater.inflate(AppResources5.LayoutRes.im_layout_header_ding_kit_item, null);
                bindItem(itemView, item.getEntranceItem());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.onClick(v);
                        ClickThrottle.throttle(v, 500L);
                    }
                });

                if (index != 0) {
                    index = 0;
                } else {
                    divider = new View(this.activity);
                    divider.setBackgroundColor(this.activity.getResources().getColor(AppResources5.ColorRes.ui_common_line_light_color));
                    // The divider is 2 pixels wide and 16dp high. layoutEntries subtracts the same
                    // 2 pixels per gap from the available width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(2, ActivityUtils2.dp2px(this.activity, 16.0f));
                    this.tabContainer.addView(divider, layoutParams);
                }

                tabContainer.addView(itemView);

                this.holders.put(item, new EntryViewHolder(itemView, divider));
            }
            // Sizes the new views and sends onShow, since the loop above only inflates and binds
            // them.
            refresh();
            return;
        }
        this.tabContainer.setVisibility(View.GONE);
        Logger4.log("DingKitTabBar", "plugins is null");
    }

    /**
     * 给Item 设置数据
     */
    private void bindItem(View itemView, EntranceItem item) {
        // The font icon takes precedence over the media image. When an item has neither, both
        // views keep whatever visibility they already had.
        TextView icon = (TextView) itemView.findViewById(AppResources5.IdRes.item_icon);
        TextView title = (TextView) itemView.findViewById(AppResources5.IdRes.item_title);
        DtRedView marker = (DtRedView) itemView.findViewById(AppResources5.IdRes.item_red_dot);
        ImageView imageView = (ImageView) itemView.findViewById(AppResources5.IdRes.image_view);

        if (item.icon != null) {
            icon.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            icon.setText(item.icon.textResId);
            if (item.icon.colorResId != 0) {
                icon.setTextColor(this.activity.getResources().getColor(item.icon.colorResId));
            }

        } else if (!TextUtils.isEmpty(item.iconMediaId)) {
            icon.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // An id that cannot be turned into a URL is only printed, and the image view stays
            // visible with its previous content.
            try {
                ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(imageView, MediaIdManager.transferToHttpUrl(item.iconMediaId), null);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }
        }

        title.setText(item.title);

        bindRedDot(marker, item.badge, item.type);

    }

    /**
     * 给Marker 设置数据
     */
    private static void bindRedDot(DtRedView marker, int count, int type) {
        if (marker == null) return;

        // When the SWORK flag home_entrance_support_red_dot is on, only types 0 and 1 are handled,
        // and any other type leaves the marker untouched. When the flag is off, the type is
        // ignored. In both paths a count above 0 shows the number (a count of 3 shows "3"), and 0
        // or less hides the marker.
        boolean supportDotConfig = GaeaConfigInterface.getInstance().getBoolean(Module.SWORK.getValue(), "home_entrance_support_red_dot", false, true);
        if (supportDotConfig) {
            if (type == 1 || type == 0) {
                marker.setTextType(type);
                if (count > 0) {
                    marker.setText(String.valueOf(count));
                    marker.setVisibility(View.VISIBLE);
                } else {
                    marker.setVisibility(View.GONE);
                }
            }
        } else {
            if (count > 0) {
                marker.setText(String.valueOf(count));
                marker.setVisibility(View.VISIBLE);
            } else {
                marker.setVisibility(View.GONE);
            }
        }
    }


    public final void destroy() {
        //销毁底层的 lifecycle
        if (!CollectionUtils6.isEmpty((Collection) entries)) {
            for (EpHomeEntrance entrance : entries) {
                entrance.destroy();
            }
        }
        if (extensionListener != null) {
            ExtensionConfigs.getInstance().unregisterListener("im_session_homeEntrance");
        }
    }


    @Override
    public final Activity getActivity() {
        return this.activity;
    }

    @Override
    public final void refresh() {
        // With no holders there is nothing to size, and no onShow is sent either.
        if (this.holders.isEmpty()) {
            return;
        }
        Map<EpHomeEntrance, EntryViewHolder> map = this.holders;

        int horizontalPadding = ActivityUtils2.dp2px(activity, 12.0f);
        // The available width is the screen width less the 12dp padding on each side. If 12dp is
        // 36 pixels, a 1080-pixel screen leaves 1008.
        int maxWidth = ActivityUtils2.getScreenWidth((Context) activity) - (horizontalPadding * 2);
        List<ItemWidths.WidthItem> widthItems = new ArrayList<>();
        List<EntryViewHolder> validEntries = new ArrayList<>();


        // layoutEntries tries NORMAL first and then NARROW. A true result means the widths in
        // widthItems fit, and they are applied exactly as computed.
        if (layoutEntries(0, new EpHomeEntrance.WidthCalculateMode[]{EpHomeEntrance.WidthCalculateMode.NORMAL, EpHomeEntrance.WidthCalculateMode.NARROW}, maxWidth, validEntries, widthItems, map)) {
            for (ItemWidths.WidthItem widthItem : widthItems) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) widthItem.view.getLayoutParams();
                layoutParams.width = widthItem.width;
                widthItem.view.setLayoutParams(layoutParams);
            }
        } else if (!widthItems.isEmpty()) {
            int entryWidth = maxWidth / validEntries.size();
            for (EntryViewHolder validEntry : validEntries) {
                View itemView = validEntry.itemView;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                layoutParams.width = entryWidth;
                itemView.setLayoutParams(layoutParams);
            }
        }

        // notify visible entries that they are shown
        notifyEntriesShown(map);
    }

    /**
     * Sends onShow, with its item view, to each visible entry on every refresh, in holder order.
     */
    private static void notifyEntriesShown(Map<EpHomeEntrance, EntryViewHolder> map) {
        for (Map.Entry<EpHomeEntrance, EntryViewHolder> entry : map.entrySet()) {
            EpHomeEntrance entrance = entry.getKey();
            EntryViewHolder entryViewHolder = entry.getValue();
            if (entrance.isVisible()) {
                entrance.onShow(entryViewHolder.itemView);
            }
        }
    }

    /**
     * Starting at widthModeIndex, the method tells each entry the mode, hides invisible entries
     * and their dividers, and rebinds and measures the visible ones. If their natural widths fit,
     * it spreads the spare width and returns true. Otherwise it retries with the next mode, and it
     * returns false when the modes run out. validEntries and widthItems are filled in for refresh
     * to use.
     */
    private boolean layoutEntries(int widthModeIndex, EpHomeEntrance.WidthCalculateMode[] widthCalculateModes, int maxWidth, List<EntryViewHolder> validEntries, List<ItemWidths.WidthItem> widthItems, Map<EpHomeEntrance, EntryViewHolder> map) {
        EpHomeEntrance.WidthCalculateMode widthMode;
        do {
            if (widthModeIndex < 0 || widthModeIndex >= widthCalculateModes.length) {
                return false;
            }
            widthMode = widthCalculateModes[widthModeIndex];
            validEntries.clear();
            int validEntryCount = 0;

            // 遍历，重新绑定数据
            for (Map.Entry<EpHomeEntrance, EntryViewHolder> entrantEntrance : map.entrySet()) {
                final EpHomeEntrance epEntrance = entrantEntrance.getKey();
                EntryViewHolder holder = entrantEntrance.getValue();

                // The mode is sent before isVisible and getEntranceItem are read, so an entry can
                // hide itself or change its content for each mode.
                epEntrance.notifyWidthModeChange(widthMode);   // 通知当前应该使用的宽度模式

                final View itemView = holder.itemView;
                final View dividerView = holder.dividerView;
                if (!epEntrance.isVisible()) {
                    itemView.setVisibility(View.GONE);
                    if (dividerView != null) {
                        dividerView.setVisibility(View.GONE);
                    }
                } else {
                    int validEntryCount2 = validEntryCount + 1;
                    itemView.setVisibility(View.VISIBLE);
                    if (dividerView != null) {
                        // Only the first visible entry hides its divider, even when earlier
                        // entries are hidden. With A hidden, B's divider is hidden and C's is
                        // shown.
                        if (validEntryCount2 > 1) {
                            dividerView.setVisibility(View.VISIBLE);
                        } else {
                            dividerView.setVisibility(View.GONE);
                        }
                    }
                    // Rebinding here applies the entry's current item data under the mode just
                    // sent.
                    bindItem(itemView, epEntrance.getEntranceItem());

                    validEntryCount = validEntryCount2;
                    validEntries.add(holder);
                }
            }

            boolean noItemsFit = true;
            if (!validEntries.isEmpty()) {
                int validEntriesCount = validEntries.size();
                widthItems.clear();
                // Each gap between visible items takes a 2-pixel divider, so n items start with
                // maxWidth - 2(n-1).
                int remainingWidth = maxWidth - ((validEntriesCount - 1) * 2);
                // not everything is invisible
                int maxItemWidth = 0;
                for (int itemIndex = 0; itemIndex < validEntriesCount; itemIndex++) {
                    final View view = validEntries.get(itemIndex).itemView;
                    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int measuredWidth = view.getMeasuredWidth();
                    remainingWidth -= measuredWidth;
                    // Reaching exactly zero also counts as overflow, and it ends this mode's
                    // attempt.
                    if (remainingWidth <= 0) {
                        // can't fit these items
                        noItemsFit = false;
                        break;
                    }
                    if (maxItemWidth < measuredWidth) {
                        maxItemWidth = measuredWidth;
                    }
                    widthItems.add(new ItemWidths.WidthItem(view, measuredWidth));
                }

                // 如果布局可以容纳所有item
                if (noItemsFit) {
                    // If no item is wider than an equal share, every item gets that share.
                    // maxWidth 300 with widths 80, 90 and 70 gives 100 each.
                    int maxAvailableWidth = maxWidth / validEntriesCount;

                    // 如果没有ITEM的宽度大于最大宽度的1/N，则直接设置权重
                    if (maxItemWidth <= maxAvailableWidth) {
                        for (ItemWidths.WidthItem widthItem : widthItems) {
                            widthItem.width = maxAvailableWidth;
                        }
                    } else {
                        // 按照ITEM的宽度排序
                        Collections.sort(widthItems);

                        int n = 1;
                        while (true) {
                            if (remainingWidth <= 0 || n <= 0 || n >= widthItems.size()) {
                                break;
                            }
                            ItemWidths.WidthItem nWidthItem = widthItems.get(0);
                            int extraWidth = widthItems.get(n).width - nWidthItem.width;
                            int totalExtraWidth = extraWidth * n;
                            if (remainingWidth >= totalExtraWidth) {
                                remainingWidth -= totalExtraWidth;
                                for (int j = 0; j < n; j++) {
                                    widthItems.get(j).width += extraWidth;
                                }
                                n++;
                            } else {
                                // Integer division drops any remainder, so 31 spread over 2 gives
                                // 15 each and leaves 1 pixel unused.
                                int widthPerItem = remainingWidth / n;
                                for (int j = 0; j < n; j++) {
                                    widthItems.get(j).width += widthPerItem;
                                }
                                break;
                            }
                        }
                    }
                }
            }
            if (noItemsFit) {
                break;
            }
            // The next mode starts with validEntries cleared, but widthItems is cleared only once
            // some entry is visible.
            widthModeIndex++;
        } while (true);
        return true;
    }


}
