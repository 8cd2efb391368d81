package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiInfo;

/**
 * A grid of emotions, one cell each; a click reports the emotion, a long press hands it to the
 * long-press listener.
 */
public class EmotionGridView extends GridView {

    /** One emotion of a grid: its id, its data (an EmojiInfo for an emoji) and its skin variants. */
    public static class EmotionItem {
        public String id;
        public Object data;
        public List<EmotionItem> skinItems;

        /** The id of the skin chosen for this emotion (one of skinItems), null for the emotion itself. */
        public String skinEmotionId;

        /** The emotion's picture in the program (0 for none), else where its picture is (a url or a file). */
        public int resId;
        public String path;

        /** A default emotion of the server's package: its kind and state (0 and 0 for a plain one),
         * its picture and thumbnail files, and its names and picture paths. */
        public int type;
        public int status;
        public String imageUrl;
        public String thumbUrl;
        public EmojiInfo emojiInfo;

        /** The text a cell shows: the emoji's key (or the default emotion's name), else the id. */
        public String getText() {
            if (data instanceof EmojiInfo) {
                return ((EmojiInfo) data).key;
            }
            return emojiInfo != null ? emojiInfo.key : id;
        }

        /** The chosen skin among skinItems, else this emotion. */
        public EmotionItem withSelectedSkin() {
            if (skinEmotionId != null && skinItems != null) {
                for (EmotionItem skin : skinItems) {
                    if (skin != null && skinEmotionId.equals(skin.id)) {
                        return skin;
                    }
                }
            }
            return this;
        }
    }

    public interface OnEmotionClickListener {
        void onEmotionClick(EmotionItem item);
    }

    private final List<EmotionItem> items = new ArrayList<>();
    private int cellWidth;
    private int cellHeight;
    private OnEmotionClickListener emotionClickListener;
    private EmotionLongPressListener emotionLongPressListener;

    public EmotionGridView(Context context) {
        super(context);
        setAdapter(new CellAdapter());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (emotionClickListener != null) {
                    emotionClickListener.onEmotionClick(items.get(position));
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (emotionLongPressListener == null) {
                    return false;
                }
                emotionLongPressListener.onEmotionLongPress(view, items.get(position));
                return true;
            }
        });
    }

    public void setGridConfig(int columnCount, int cellWidth, int cellHeight) {
        setNumColumns(columnCount);
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    public void setData(List<EmotionItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    public void setEmotionClickListener(OnEmotionClickListener listener) {
        this.emotionClickListener = listener;
    }

    public void setEmotionLongPressListener(EmotionLongPressListener listener) {
        this.emotionLongPressListener = listener;
    }

    private final class CellAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellWidth > 0 ? cellWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                    cellHeight > 0 ? cellHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
            // an emotion with its picture in the program shows the picture, another its text
            EmotionItem item = items.get(position);
            cell.setText(item.resId != 0 ? "" : item.getText());
            cell.setCompoundDrawablesWithIntrinsicBounds(0, item.resId, 0, 0);
            return cell;
        }
    }
}
