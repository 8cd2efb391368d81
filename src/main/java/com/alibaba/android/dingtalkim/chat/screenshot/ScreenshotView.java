package com.alibaba.android.dingtalkim.chat.screenshot;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.rimet.R;

import unnamed.ScreenshotSource;

/**
 * The preview of a long screenshot of the chat: the picture, whether to send it compressed, and
 * its edit button.
 */
public class ScreenshotView extends LinearLayout {
    public boolean compressed;
    public boolean showEditButton;
    public ScreenshotSource source;
    public final ImageView imageView;
    public final CheckBox checkBox;
    public Listener listener;

    /** Hears the preview being shown. */
    public interface Listener {
        void onStart();
    }

    public ScreenshotView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        checkBox = new CheckBox(context);
        checkBox.setText("Compressed");
        Button edit = new Button(context);
        edit.setId(R.id.btn_edit);
        edit.setText("Edit");
        addView(imageView);
        addView(checkBox);
        addView(edit);
    }
}
