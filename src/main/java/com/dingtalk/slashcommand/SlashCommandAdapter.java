/*
 * Shows a flat list of typed items (group titles, commands, divider lines, top and bottom margins)
 * in a RecyclerView. Each item's type picks the layout and holder, its value is bound into a
 * CommandViewHolder, and the item itself is stored as a view tag so a click hands it to
 * itemClickListener. The same type list drives getContentHeight, which adds up per-type dimension
 * resources instead of measuring views, and findGroupAt, which maps a position to its section
 * title.
 */
package com.dingtalk.slashcommand;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources5;
import unnamed.CommandViewHolder;
import unnamed.ContentViewHolder2;
import unnamed.GroupTitleViewHolder;
import unnamed.LineViewHolder;
import unnamed.ListUtils2;
import unnamed.MarginViewHolder;
import unnamed.SectionTitle;

public class SlashCommandAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;

    /**
     * 列表项
     */
    private List<AdapterItem> items = new ArrayList<AdapterItem>();

    /**
     * 绑定 ViewHolder 时传入的字符串列表
     */
    private List<String> titles = new ArrayList<String>();

    public ItemClickListener itemClickListener;

    public SlashCommandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Any type without its own branch, including TYPE_BOTTOM_MARGIN, gets the bottom-margin
     * layout.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (AdapterItem.TYPE_GROUP_TITLE == viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources5.layout.slash_command_item_group_title_ly, parent, false);
            return new GroupTitleViewHolder(itemView);
        } else if (AdapterItem.TYPE_COMMAND == viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources5.layout.slash_command_item_content_ly, parent, false);
            return new ContentViewHolder2(itemView);
        } else if (AdapterItem.TYPE_LINE == viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources5.layout.slash_command_item_line_ly, parent, false);
            return new LineViewHolder(itemView);
        } else if (AdapterItem.TYPE_TOP_MARGIN == viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources5.layout.slash_command_item_top_margin_ly, parent, false);
            return new MarginViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources5.layout.slash_command_item_bottom_margin_ly, parent, false);
            return new MarginViewHolder(itemView);
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder made by onCreateViewHolder is cast here, so each holder class used there
        // must be a CommandViewHolder.
        CommandViewHolder holderObj = (CommandViewHolder) holder;
        AdapterItem item = items.get(position);
        holderObj.bind(item.value, titles);
        // The item is kept under a resource id key so onClick can read it back from the clicked
        // view.
        holderObj.itemView.setTag(AppResources5.id.slash_command_item_info_id, item);
        holderObj.itemView.setOnClickListener(this);
    }

    /**
     * 重置数据列表
     */
    public final void setItems(List<AdapterItem> list) {
        // Replaces the contents in place without notifying the RecyclerView, so callers refresh it
        // themselves; a null list leaves the adapter empty.
        items.clear();
        titles.clear();
        if (null != list) {
            items.addAll(list);
        }
    }

    @Override public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override public void onClick(View view) {
        // Clicks are ignored when no listener is set or the tag is not an AdapterItem.
        if (null != itemClickListener) {
            Object tag = view.getTag(AppResources5.id.slash_command_item_info_id);
            if (tag instanceof AdapterItem) {
                itemClickListener.onItemClick(view, (AdapterItem) tag);
            }
        }
    }

    /**
     * 计算内容高度
     */
    public final int getContentHeight() {

        if (ListUtils2.isEmpty(items)) {
            return 0;
        }

        int sum = 0;
        // Adds fixed heights per item: for a title followed by two commands the sum is title
        // height plus title top margin plus twice the content height; unknown types add nothing.
        for (AdapterItem item : items) {

            int type = item.type;
            Resources resources = context.getResources();

            if (AdapterItem.TYPE_GROUP_TITLE == type) {
                sum += resources.getDimensionPixelOffset(AppResources5.dimen.slash_command_item_group_title_height);
                sum += resources.getDimensionPixelOffset(AppResources5.dimen.slash_command_item_group_title_top_margin);
            } else if (AdapterItem.TYPE_COMMAND == type) {
                sum += resources.getDimensionPixelOffset(AppResources5.dimen.slash_command_item_content_height);
            } else if (AdapterItem.TYPE_LINE == type) {
                sum += resources.getDimensionPixelOffset(AppResources5.dimen.slash_command_item_line_height);
            } else if (AdapterItem.TYPE_BOTTOM_MARGIN == type) {
                sum += resources.getDimensionPixelOffset(AppResources5.dimen.slash_command_item_bottom_margin);
            } else if (AdapterItem.TYPE_TOP_MARGIN == type) {
                sum += resources.getDimensionPixelOffset(AppResources5.dimen.slash_command_item_top_margin);
            }
        }
        return sum;
    }

    /**
     * 根据位置, 找到对应的分组标题
     */
    public final SectionTitle findGroupAt(int position) {

        // 空数据
        if (null == items) {
            return null;
        }

        // 越界
        if (position >= items.size()) {
            return null;
        }

        if (position < 0) {
            return null;
        }

        // 首项就是Group
        if (0 == position) {
            if (AdapterItem.TYPE_GROUP_TITLE == items.get(0).type) {
                // Group-title items must carry a SectionTitle value, since every title lookup
                // casts it.
                return (SectionTitle) items.get(0).value;
            }
            return null;
        }

        //如果检测到处于分割线位置, 则使用下方的分组标题
        if (AdapterItem.TYPE_LINE == items.get(position).type) {
            // A divider belongs to the group below it: for items [title A, command, line, title
            // B], position 2 returns B instead of A.
            int pos = position + 1;
            if (pos < items.size() && AdapterItem.TYPE_GROUP_TITLE == items.get(pos).type) {
                return (SectionTitle) items.get(pos).value;
            }
        }

        // Otherwise walks back to the nearest title at or before position, so position 1 in that
        // list returns A; items with no title before them give null.
        while (position >= 0) {
            if (AdapterItem.TYPE_GROUP_TITLE == items.get(position).type) {
                return (SectionTitle) items.get(position).value;
            }
            position--;
        }
        return null;
    }

    public interface ItemClickListener {
        void onItemClick(View itemView, AdapterItem item);
    }

    /**
     * Pairs a view type with the value handed to the holder's bind; the TYPE constants are also
     * what getItemViewType returns.
     */
    public static final class AdapterItem<I> {
        final static int TYPE_GROUP_TITLE = 1;
        final static int TYPE_COMMAND = 2;
        final static int TYPE_LINE = 3;
        final static int TYPE_BOTTOM_MARGIN = 4;
        final static int TYPE_TOP_MARGIN = 5;

        public AdapterItem(int type, I value) {
            this.type = type;
            this.value = value;
        }

        int type;

        I value;
    }
}
