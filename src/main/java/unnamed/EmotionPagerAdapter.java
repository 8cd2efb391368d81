/*
 * Shows two lists of emotion items as list rows, columnCount items per row, with the primary rows
 * first and the secondary rows after them. configure sets the column count and icon size and is
 * the only place the row counts are recomputed from the lists. getCount and getRowEmotions work
 * only from those counts, so items added to the public lists appear after the next configure call
 * or after the public row counts are set. getView reuses or creates a row view, grows or shrinks
 * its cells to the column count, sizes every icon, and hands the row view its slice of items.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionListItemView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionLongPressListener;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionView;

import java.util.ArrayList;
import java.util.List;

public final class EmotionPagerAdapter extends BaseAdapter {
    /**
     * Items per row. It starts at 1, and configure only accepts values of 1 or more.
     */
    public int columnCount;

    private Context context;

    /**
     * Icon width and height in pixels. The constructor starts both at 32dp converted to pixels.
     */
    private int itemWidth;

    private int itemHeight;

    private EmotionGridView.OnEmotionClickListener clickListener;

    private EmotionLongPressListener longPressListener;

    /**
     * Rows are cut from this list in order, columnCount items at a time, before any secondary row.
     */
    public List<EmotionGridView.EmotionItem> primaryEmotions = new ArrayList<EmotionGridView.EmotionItem>();

    public List<EmotionGridView.EmotionItem> secondaryEmotions = new ArrayList<EmotionGridView.EmotionItem>();

    /**
     * Each row count is ceil(list size / columnCount) as of the last configure call; the two
     * counts add up to the adapter's count.
     */
    public int primaryRows;

    public int secondaryRows;

    /**
     * Throws at once on a null context, because every new row view is built from it. Defaults are
     * one column and square 32dp icons.
     */
    public EmotionPagerAdapter(Context ctx, EmotionGridView.OnEmotionClickListener listener, EmotionLongPressListener longPressListener) {
        context = ctx;
        if (context == null) {
            throw new RuntimeException("context cannot be null");
        } else {
            columnCount = 1;
            itemWidth = (itemHeight = ActivityUtils.dp2px(context, 32.0F));
            clickListener = listener;
            this.longPressListener = longPressListener;
        }
    }

    /**
     * Throws on any non-positive argument. Row counts are refreshed and a change is announced only
     * when at least one list has items; with both lists empty, the old counts stay and no notice
     * is sent.
     */
    public void configure(int column, int width, int height) {
        if (column > 0 && width > 0 && height > 0) {
            columnCount = column;
            itemWidth = width;
            itemHeight = height;
            if (primaryEmotions.size() > 0 || secondaryEmotions.size() > 0) {
                double tempCount = primaryEmotions.size();
                Double.isNaN(tempCount);
                double temp = columnCount;
                Double.isNaN(temp);
                // Example: 10 items with 4 columns give ceil(2.5) = 3 rows, and 0 items give 0
                // rows.
                primaryRows = (int) Math.ceil(tempCount * 1.0 / temp);
                tempCount = secondaryEmotions.size();
                Double.isNaN(tempCount);
                temp = columnCount;
                Double.isNaN(temp);
                secondaryRows = (int) Math.ceil(tempCount * 1.0 / temp);
                notifyDataSetChanged();
            }

        } else {
            throw new RuntimeException("setViewConfig params invalid");
        }
    }

    public int getCount() {
        return primaryRows + secondaryRows;
    }

    /**
     * Returns the whole row's item list, not one emotion, or null outside the rows.
     */
    public Object getItem(int position) {
        return getRowEmotions(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Maps a row to a subList of the matching list. Rows below primaryRows read the primary list,
     * and later rows read the secondary list offset by primaryRows. The last row of each list ends
     * at that list's size, so a partial row holds only the remainder. Example: 10 primary items
     * and 4 columns give rows 0, 1 and 2 as [0,4), [4,8) and [8,10). Negative or too-large
     * positions give null.
     */
    private List<EmotionGridView.EmotionItem> getRowEmotions(int position) {
        if (position < 0) {
            return null;
        } else if (position < primaryRows) {
            return position == primaryRows - 1 ? primaryEmotions.subList(columnCount * position, primaryEmotions.size()) : primaryEmotions.subList(columnCount * position, columnCount * (position + 1));
        } else {
            return position < primaryRows + secondaryRows ? (position == primaryRows + secondaryRows - 1 ? secondaryEmotions.subList(columnCount * (position - primaryRows), secondaryEmotions.size()) : secondaryEmotions.subList((position - primaryRows) * columnCount, columnCount * (position - primaryRows + 1))) : null;
        }
    }

    /**
     * A given convert view is cast to EmotionListItemView. A new one gets the click and long-press
     * listeners once, when it is created.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        EmotionListItemView hostView;
        if (convertView == null) {
            hostView = new EmotionListItemView(context);
            hostView.setListener(clickListener);
            hostView.setLongPressListener(longPressListener);
        } else {
            hostView = (EmotionListItemView) convertView;
        }

        // The head shows only on row 0 and only when primary rows exist. The tail marks the last
        // primary row, so with no primary rows neither is shown.
        boolean hasHead = position == 0 && primaryRows > 0;
        boolean hasTail = position == primaryRows - 1;
        int columns = columnCount;
        int width = itemWidth;
        int height = itemHeight;
        hostView.headView.setVisibility(hasHead ? View.VISIBLE : View.GONE);
        hostView.tailView.setVisibility(hasTail ? View.VISIBLE : View.GONE);
        // Negative values are clamped to zero, so the cell loops and the icon sizes never get a
        // negative count or size.
        if (columns < 0) {
            columns = 0;
        }
        if (height < 0) {
            height = 0;
        }
        if (width < 0) {
            width = 0;
        }

        // Grow or shrink the row to the column count
        if (columns != hostView.emotionViews.size()) {
            // Extra cells are removed from the end. Each one has its click listener cleared before
            // it is detached.
            if (hostView.emotionViews.size() > columns) {
                for (int index = hostView.emotionViews.size() - 1; index >= columns; index--) {
                    EmotionView emotionView = hostView.emotionViews.get(index);
                    if (emotionView != null) {
                        emotionView.setListener(null);
                        hostView.container.removeView(emotionView);
                    }
                    hostView.emotionViews.remove(emotionView);
                }
            } else if (hostView.emotionViews.size() < columns) {
                // Each new cell gets weight 1 with zero base width, so all cells share the row
                // equally, and it takes the row view's listeners.
                for (int index = hostView.emotionViews.size(); index < columns; index++) {
                    EmotionView emotionView = new EmotionView(hostView.getContext());
                    emotionView.setListener(hostView.emotionClickListener);
                    emotionView.setLongPressListener(hostView.longPressListener);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                    hostView.container.addView(emotionView, params);
                    hostView.emotionViews.add(emotionView);
                }
            }
        } else {
            // When the count already matches, every cell's params are reset to the same
            // equal-weight layout that new cells get.
            for (EmotionView emotionView : hostView.emotionViews) {
                if (emotionView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emotionView.getLayoutParams();
                    layoutParams.weight = 1.0F;
                    layoutParams.width = 0;
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
            }
        }

        // Every cell's icon gets the configured pixel size. Layout params are reapplied only when
        // they differ, which avoids a needless layout request.
        for (int index = 0; index < hostView.emotionViews.size(); index++) {
            EmotionView emotionView = hostView.emotionViews.get(index);
            int iconWidth;
            if (width < 0) {
                iconWidth = 0;
            } else {
                iconWidth = width;
            }
            int iconHeight;
            if (height < 0) {
                iconHeight = 0;
            } else {
                iconHeight = height;
            }
            ViewGroup.LayoutParams layoutParams = emotionView.iconView.getLayoutParams();
            if (layoutParams.width != iconWidth || layoutParams.height != iconHeight) {
                layoutParams.width = iconWidth;
                layoutParams.height = iconHeight;
                emotionView.iconView.setLayoutParams(layoutParams);
            }
            // Cells are filled from the row view's current emotionItems; any cell past its end is
            // given null.
            if (index < hostView.emotionItems.size()) {
                emotionView.setEmotion(hostView.emotionItems.get(index));
            } else {
                emotionView.setEmotion(null);
            }
        }

        // The row's slice is passed last, and it can be null for an out-of-range position.
        hostView.setEmotions(getRowEmotions(position));
        return hostView;
    }
}
