package com.alibaba.android.dingtalkbase.widgets.views.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The edit text of the chat input, where emotions and mentions are typed.
 */
public class EmojiconEditText extends EditText {
    private OnTextContextMenuClickListener textContextMenuClickListener;

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextContextMenuClickListener(OnTextContextMenuClickListener listener) {
        textContextMenuClickListener = listener;
    }

    /** The listener is told of the text menu's item before the edit text does it. */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (textContextMenuClickListener != null) {
            OnTextContextMenuClickListener.Menu menu = null;
            if (id == android.R.id.cut) {
                menu = OnTextContextMenuClickListener.Menu.CUT;
            } else if (id == android.R.id.copy) {
                menu = OnTextContextMenuClickListener.Menu.COPY;
            } else if (id == android.R.id.paste) {
                menu = OnTextContextMenuClickListener.Menu.PASTE;
            } else if (id == android.R.id.selectAll) {
                menu = OnTextContextMenuClickListener.Menu.SELECT_ALL;
            }
            textContextMenuClickListener.onClick(menu);
        }
        return super.onTextContextMenuItem(id);
    }
}
