/*
 * Feeds a RecyclerView of emoji choices from the public items list. Each EmotionItem's viewType
 * picks the layout: type 0 is a placeholder that shows a no-emoji message, and any other type is
 * an icon row. Binding stores the adapter position as the row view's tag, and the click listener
 * attached at creation reads that tag back to find the item. A click on an unselected item clears
 * every item's selected flag, marks the clicked one and reports its key to itemClickListener.
 * Icons come from a local resource id or, failing that, from imageLoader by URL.
 */
package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.List;

import unnamed.DocStringResources;
import unnamed.EmotionItem;
import unnamed.EmotionViewHolder;
import unnamed.ResourceUtils4;

public final class RichEmotionListAdapter extends RecyclerView.Adapter {
    /**
     * Receives the key of a newly selected item. While this is null, clicks change nothing, not
     * even the selected flags.
     */
    public ItemClickListener itemClickListener;
    /**
     * Used only for items without a positive iconResId. When this is null, such items keep
     * whatever their icons already show.
     */
    public ImageMagician imageLoader;
    /**
     * The click handler writes the selected flags on these items directly, so the flags reflect
     * taps made after the list was supplied.
     */
    public List<EmotionItem> items = new ArrayList<>();
    private final int type = 0;

    public interface ItemClickListener {
        void onItemClick(String str);
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final int getItemViewType(int i) {
        // An empty list yields type 0, which onCreateViewHolder maps to the placeholder layout.
        if (this.items.isEmpty()) {
            return 0;
        }
        return this.items.get(i).viewType;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EmotionViewHolder holder = (EmotionViewHolder) viewHolder;
        EmotionItem item = this.items.get(i);
        if (item != null) {
            if (item.viewType == 0) {
                // The holder fields come from findViewById, which returns null when the inflated
                // layout lacks that id, hence the check before every use.
                if (holder.defaultText != null) {
                    holder.defaultText.setText(ResourceUtils4.getString(DocStringResources.string.dt_doc_no_emoji));
                }
            } else if (item != null) {
                // a local resource wins over loading the icon by url
                if (item.iconResId > 0) {
                    if (holder.firstIcon != null) {
                        holder.firstIcon.setImageResource(item.iconResId);
                    }
                    if (holder.secondIcon != null) {
                        holder.secondIcon.setImageResource(item.iconResId);
                    }
                    if (holder.thirdIcon != null) {
                        holder.thirdIcon.setImageResource(item.iconResId);
                    }
                } else if (this.imageLoader != null) {
                    if (holder.firstIcon != null) {
                        this.imageLoader.setImageDrawable(holder.firstIcon, item.iconUrl, null);
                    }
                    if (holder.secondIcon != null) {
                        this.imageLoader.setImageDrawable(holder.secondIcon, item.iconUrl, null);
                    }
                    if (holder.thirdIcon != null) {
                        this.imageLoader.setImageDrawable(holder.thirdIcon, item.iconUrl, null);
                    }
                }
            }
            // The click listener looks the item up by this tag. Setting it on every bind keeps a
            // recycled view pointing at the row it now shows.
            holder.itemView.setTag(Integer.valueOf(i));
            // Both true and false are set explicitly so a recycled view never keeps the previous
            // row's selection.
            if (item.selected) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // Type 0 gets the placeholder layout; any other type gets the icon row.
        if (i == 0) {
            view = LayoutInflater.from(ResourceUtils4.appContext).inflate(DocStringResources.layout.doc_editor_emotion_default_layout, viewGroup, false);
        } else {
            view = LayoutInflater.from(ResourceUtils4.appContext).inflate(DocStringResources.layout.doc_editor_emotion_list_item_layout, viewGroup, false);
        }
        view.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                EmotionItem clicked;
                if (RichEmotionListAdapter.this.itemClickListener != null) {
                    int intValue = ((Integer) view.getTag()).intValue();
                    // The size check stops a tag from an earlier, longer list from indexing past
                    // the end. Tapping an item that is already selected does nothing, so the
                    // listener fires only on a change. For example, with A selected and B not,
                    // tapping B clears A, marks B and reports B's key; tapping B again is ignored.
                    if (RichEmotionListAdapter.this.items.size() > intValue && !(clicked = RichEmotionListAdapter.this.items.get(intValue)).selected) {
                        // only one item may be selected at a time
                        for (EmotionItem other : RichEmotionListAdapter.this.items) {
                            other.selected = false;
                        }
                        clicked.selected = true;
                        RichEmotionListAdapter.this.itemClickListener.onItemClick(clicked.key);
                    }
                }
            }
        });
        EmotionViewHolder holder = new EmotionViewHolder(view);
        // Any of these may be null, depending on which layout was inflated.
        holder.defaultText = (TextView) view.findViewById(DocStringResources.id.default_text);
        holder.firstIcon = (ImageView) view.findViewById(DocStringResources.id.iv_first);
        holder.secondIcon = (ImageView) view.findViewById(DocStringResources.id.iv_second);
        holder.thirdIcon = (ImageView) view.findViewById(DocStringResources.id.iv_third);
        return holder;
    }
}
