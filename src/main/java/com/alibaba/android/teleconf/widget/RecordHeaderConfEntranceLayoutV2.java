/*
 * Builds conference entry buttons that can be rebuilt later, with placement delegated to a helper.
 * refreshLayout clears the children and reads the entries. It then asks EntranceLayoutFactory for
 * a helper based on the top activity and the item dimensions, and inflates a grid or a scrollable
 * container to match that helper. Finally it creates one item view per entry and passes them to
 * the helper. The constructor calls refreshLayout, and callers can call it again.
 */
package com.alibaba.android.teleconf.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.ActivityStack;
import unnamed.ConfEntry;
import unnamed.ConfEntryProvider;
import unnamed.Dimens;
import unnamed.EntranceLayoutFactory;
import unnamed.EntranceLayoutHelper;
import unnamed.GridEntranceLayoutHelper;
import unnamed.Logger;
import unnamed.ResourceIds;

public class RecordHeaderConfEntranceLayoutV2 extends FrameLayout {
    public RecordHeaderConfEntranceLayoutV2(Context context) {
        this(context, null);
    }

    public RecordHeaderConfEntranceLayoutV2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RecordHeaderConfEntranceLayoutV2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        refreshLayout(context);
    }

    public final void refreshLayout(Context context) {
        // Clearing first keeps repeated calls from stacking inflated containers and duplicate
        // items.
        removeAllViews();
        List<ConfEntry> entries = ConfEntryProvider.getEntries();
        // An empty list leaves the view empty after the clear, with only a warning logged.
        if (entries.isEmpty()) {
            Logger.warn("RecordHeaderConfEntranceLayout", "refreshLayout: entries empty.");
            return;
        }
        int padding = Dimens.containerPadding;
        // Each slot counts the item width plus its margin, e.g. itemWidth 60 and itemMargin 8 give
        // 68 per item for the factory's calculation.
        int itemWidth = Dimens.itemWidth + Dimens.itemMargin;
        int count = entries.size();
        int spacing = Dimens.minItemSpacing;
        // The helper decides between a fixed grid and a scrollable row
        EntranceLayoutHelper helper = EntranceLayoutFactory.create(ActivityStack.getTopActivity(context), padding, itemWidth, count, spacing);
        // Only a grid helper gets the fixed layout; any other helper type gets the scrollable one.
        if (helper instanceof GridEntranceLayoutHelper) {
            LayoutInflater.from(context).inflate(ResourceIds.layout.layout_record_header_conf_entrance_v2, this);
        } else {
            LayoutInflater.from(context).inflate(ResourceIds.layout.layout_record_header_conf_entrance_scrollable, this);
        }
        // Both inflated layouts are expected to contain a LinearLayout with id root_view.
        LinearLayout linearLayout = (LinearLayout) findViewById(ResourceIds.id.root_view);
        ArrayList entryViews = new ArrayList();
        for (ConfEntry confEntry : entries) {
            // Views are inflated against the container but not attached here; the helper receives
            // them in entry order.
            entryViews.add(createEntryView(linearLayout, confEntry));
        }
        // prepare runs on the container before bind receives the item views.
        helper.prepare(linearLayout);
        helper.bind(linearLayout, entryViews);
    }

    private View createEntryView(ViewGroup viewGroup, final ConfEntry confEntry) {
        // Unlike the icon-font item, this item sets two background resources, one for the icon
        // backdrop and one for the icon.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIds.layout.layout_conf_record_icon_text_item_v2, viewGroup, false);
        itemView.findViewById(ResourceIds.id.item_icon_bg).setBackgroundResource(confEntry.getIconBgRes());
        itemView.findViewById(ResourceIds.id.item_icon).setBackgroundResource(confEntry.getIconRes());
        ((TextView) itemView.findViewById(ResourceIds.id.item_text)).setText(confEntry.getTitle());
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The captured entry gets the Activity found from this view's context.
                if (confEntry != null) {
                    confEntry.onClick(ActivityHelper.findActivity(RecordHeaderConfEntranceLayoutV2.this.getContext(), Activity.class));
                }
            }
        });
        return itemView;
    }
}
