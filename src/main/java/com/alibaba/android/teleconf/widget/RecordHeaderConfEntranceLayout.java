/*
 * Builds a row of conference entry buttons once, in the constructor, from
 * ConfEntryProvider.getEntries(). Each entry gets an inflated icon-and-text item with a wrapped
 * background drawable, an icon-font glyph, a title and a click handler. The handler passes the
 * Activity found from this view's context to the entry. Items share the row's width equally. The
 * entries are read only at construction, so later changes to them are not reflected.
 */
package com.alibaba.android.teleconf.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import java.util.Collection;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.CollectionUtils;
import unnamed.ConfEntry;
import unnamed.ConfEntryProvider;
import unnamed.IconDrawable;
import unnamed.ResourceIds;
import unnamed.ResourceUtils;

public class RecordHeaderConfEntranceLayout extends LinearLayout {
    public RecordHeaderConfEntranceLayout(Context context) {
        this(context, null);
    }

    public RecordHeaderConfEntranceLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(ResourceIds.layout.layout_record_header_conf_entrance_v2, this);
        List<ConfEntry> entries = ConfEntryProvider.getEntries();
        // With no entries, only the inflated layout is shown and no items are added.
        if (!CollectionUtils.isEmpty((Collection) entries)) {
            for (final ConfEntry confEntry : entries) {
                // Looked up on every pass but always the same container, root_view from the
                // inflated layout.
                ViewGroup viewGroup = (ViewGroup) findViewById(ResourceIds.id.root_view);
                // Inflated with attachToRoot false so the item can be added below with its own
                // weighted layout params.
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIds.layout.layout_conf_record_icon_text_item, viewGroup, false);
                IconFontTextView iconFontTextView = (IconFontTextView) itemView.findViewById(ResourceIds.id.item_icon);
                // The entry's background resource is wrapped in an IconDrawable before it is set
                // behind the icon glyph.
                ViewCompat.setBackground(iconFontTextView, new IconDrawable(ResourceUtils.getDrawable(confEntry.getIconBgRes())));
                iconFontTextView.setText(confEntry.getIconFont());
                ((TextView) itemView.findViewById(ResourceIds.id.item_text)).setText(confEntry.getTitle());
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        // The entry is captured per item, so each click goes to its own entry.
                        if (confEntry != null) {
                            confEntry.onClick(ActivityHelper.findActivity(RecordHeaderConfEntranceLayout.this.getContext(), Activity.class));
                        }
                    }
                });
                // Width 0, wrap-content height (-2) and weight 1 split the row evenly; e.g. four
                // entries each take a quarter of the width.
                viewGroup.addView(itemView, new LinearLayout.LayoutParams(0, -2, 1.0f));
            }
        }
    }
}
